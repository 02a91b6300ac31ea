package app.ui.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The material3 ColorScheme as packed colour values.
 */
class AppColors(@JvmField val scheme: ColorScheme) {
    val primary: Long get() = scheme.primary.packed()
    val onPrimary: Long get() = scheme.onPrimary.packed()
    val background: Long get() = scheme.background.packed()
    val surface: Long get() = scheme.surface.packed()
    val onSurface: Long get() = scheme.onSurface.packed()
    val surfaceVariant: Long get() = scheme.surfaceVariant.packed()
    val onSurfaceVariant: Long get() = scheme.onSurfaceVariant.packed()
    val error: Long get() = scheme.error.packed()
    val outline: Long get() = scheme.outline.packed()

    /** Secondary text: onSurfaceVariant. */
    val mutedText: Long get() = scheme.onSurfaceVariant.packed()

    /** Card background: surface. */
    val cardBackground: Long get() = scheme.surface.packed()

    /** Icon circle background: surfaceVariant. */
    val iconBackground: Long get() = scheme.surfaceVariant.packed()

    private fun Color.packed(): Long = value.toLong()
}
