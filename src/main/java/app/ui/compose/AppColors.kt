package app.ui.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The material3 ColorScheme as the decompiled code reads it: the long names give packed colour
 * values, the short ones (b, s, w) give Colors.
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

    /** onPrimary. */
    val b: Color get() = scheme.onPrimary

    /** onSurfaceVariant. */
    val s: Color get() = scheme.onSurfaceVariant

    /** error. */
    val w: Color get() = scheme.error

    private fun Color.packed(): Long = value.toLong()
}
