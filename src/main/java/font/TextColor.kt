/*
 * Wraps a Compose FontWeight so callers can read its number through value, for example 700 for
 * BOLD, and can share a few preset instances.
 */
package font

import androidx.compose.ui.text.font.FontWeight

/** A FontWeight; [value] is its weight. */
class TextColor(@JvmField val weight: FontWeight) {
    val value: Int get() = weight.weight

    companion object {
        @JvmField
        val BOLD = TextColor(FontWeight.Bold)
        @JvmField
        val SEMIBOLD = TextColor(FontWeight.SemiBold)
        @JvmField
        val MEDIUM = TextColor(FontWeight.Medium)
        /**
         * These are the same instances as SEMIBOLD and MEDIUM, so reference comparisons between
         * the two names match.
         */
        @JvmField
        val semiBold = SEMIBOLD
        @JvmField
        val medium = MEDIUM

        /** The weight from which a typeface is bold (W600). */
        @JvmField
        val DEFAULT = TextColor(FontWeight.W600)
    }
}
