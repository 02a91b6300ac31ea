/*
 * Reads a packed TextRange: b(packed) is true when start equals end, as for a plain cursor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package H0

import androidx.compose.ui.text.TextRange

/** TextRange by its packed value: c = TextRange.Companion, b = whether the range is collapsed. */
object D_2 {
    @JvmField
    val c = TextRange.Companion

    @JvmStatic
    fun b(range: Long): Boolean = TextRange(range).collapsed
}
