/*
 * Keeps one selectable text's layout, wrapped once in a TextLayout, together with its raw offsets,
 * and builds selection anchors that carry the text direction at an offset.
 */
package layout

import androidx.compose.ui.text.TextLayoutResult
import selection.SelectionAnchor
import text.TextLayout

/** A selectable text's layout and raw selection offsets; crossStatus 1 = crossed. */
class SelectionInfo(
    @JvmField val selectableId: Long,
    result: TextLayoutResult,
    @JvmField val startOffset: Int,
    @JvmField val endOffset: Int,
    @JvmField val previousOffset: Int,
) {
    @JvmField
    val layout: Any = TextLayout(result)

    /**
     * Start 7 and end 3 give 1, meaning the selection runs backwards, and equal offsets give 0.
     */
    fun crossStatus(): Int = if (startOffset > endOffset) 1 else 0

    fun anchorAt(offset: Int): SelectionAnchor =
        SelectionAnchor((layout as TextLayout).directionAt(offset), offset, selectableId)
}
