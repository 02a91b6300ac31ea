@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package text

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.ResolvedTextDirection

/** TextLayoutResult under the decompiled member names; wordBoundary gives a packed TextRange. */
class TextLayout(@JvmField val result: TextLayoutResult) {
    fun lineForOffset(offset: Int): Int = result.getLineForOffset(offset)

    fun wordBoundary(offset: Int): Long = result.getWordBoundary(offset).packedValue

    fun directionAt(offset: Int): ResolvedTextDirection = result.getBidiRunDirection(offset)
}
