/*
 * Turns a provider FontInfo into the two values that font matching compares: its weight number and
 * whether it is italic.
 */
package fontmatch

import androidx.core.provider.FontsContractCompat

/** Reads a font's weight and italic flag (TypefaceCompatBaseImpl.StyleExtractor over FontInfo). */
class FontStyleExtractor(private val kind: Int) {
    fun weight(font: FontsContractCompat.FontInfo): Int = font.weight

    fun isItalic(font: FontsContractCompat.FontInfo): Boolean = font.isItalic
}
