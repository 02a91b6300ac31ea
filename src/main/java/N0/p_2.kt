/*
 * Lets an implementation of the two short methods serve as an OffsetMapping by routing each
 * OffsetMapping call to its short counterpart.
 */
package N0

import androidx.compose.ui.text.input.OffsetMapping

/** OffsetMapping under the short names: h transformed to original, j original to transformed. */
interface p_2 : OffsetMapping {
    fun h(offset: Int): Int

    fun j(offset: Int): Int

    override fun transformedToOriginal(offset: Int): Int = h(offset)

    override fun originalToTransformed(offset: Int): Int = j(offset)
}
