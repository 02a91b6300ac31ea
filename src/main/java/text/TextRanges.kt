@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package text

import androidx.compose.ui.text.TextRange

/** min / max of a packed TextRange. */
object TextRanges {
    @JvmStatic
    fun min(range: Long): Int = TextRange(range).min

    @JvmStatic
    fun max(range: Long): Int = TextRange(range).max
}
