package app.ui.compose

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/** The material3 Typography, with short names for the styles the screens use. */
class AppTypography(@JvmField val typography: Typography) {
    val titleLarge: TextStyle get() = typography.titleLarge
    val titleMedium: TextStyle get() = typography.titleMedium
    val headlineSmall: TextStyle get() = typography.headlineSmall
    val bodyMedium: TextStyle get() = typography.bodyMedium
    val bodySmall: TextStyle get() = typography.bodySmall
    val labelMedium: TextStyle get() = typography.labelMedium

    /** headlineSmall. */
    val headline: TextStyle get() = typography.headlineSmall

    /** bodyMedium. */
    val body: TextStyle get() = typography.bodyMedium

    /** labelMedium. */
    val label: TextStyle get() = typography.labelMedium

    /** titleMedium. */
    val title: TextStyle get() = typography.titleMedium

    /** bodySmall. */
    val caption: TextStyle get() = typography.bodySmall
}
