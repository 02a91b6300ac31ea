/*
 * Reads the material3 radio button icon size token as a float in dp.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package R

import androidx.compose.material3.tokens.RadioButtonTokens

/** The radio button tokens: a = the icon size in dp. */
object r_2 {
    @JvmStatic
    val a: Float get() = RadioButtonTokens.IconSize.value
}
