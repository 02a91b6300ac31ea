/*
 * Creates platform typefaces from a weight and a style given as an int, the form M0.n_2.c
 * supplies.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package E

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.PlatformTypefaces

/** The platform typefaces: n = the default typeface, o = a generic family's typeface, by weight and style. */
class w_2(@JvmField val typefaces: PlatformTypefaces) {
    /**
     * style is turned back into a FontStyle, so 1 gives italic and 0 gives normal.
     */
    fun n(weight: FontWeight, style: Int): Typeface = typefaces.createDefault(weight, FontStyle(style))

    fun o(family: GenericFontFamily, weight: FontWeight, style: Int): Typeface = typefaces.createNamed(family, weight, FontStyle(style))
}
