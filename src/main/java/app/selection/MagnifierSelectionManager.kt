/*
 * Describes, as nested interfaces, what a magnifier reads from a text field's selection. That
 * covers the handle being dragged, the drag position, the offset mapping, and a chain from the
 * field state through its text holder and layout result down to the laid-out paragraphs.
 */
package app.selection

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.input.OffsetMapping
import app.editor.Handle
import app.input.TextFieldValueState

/** A text field's selection manager as the magnifier reads it. */
interface MagnifierSelectionManager {
    val state: FieldState?
    val draggingHandle: State<Handle?>
    /**
     * Converts offsets between the field's own text and the transformed text that is actually
     * displayed.
     */
    val offsetMapping: OffsetMapping

    fun currentDragPosition(): Offset?

    fun value(): TextFieldValueState

    /** The field's state: its text and its current layout. */
    interface FieldState {
        val textDelegate: TextHolder?

        fun layoutResult(): LayoutResult?
    }

    /** The text being laid out. */
    interface TextHolder {
        val text: AnnotatedString
    }

    /** A text layout with the decoration box offset: inner offset of a position, the paragraphs. */
    interface LayoutResult {
        val multiParagraph: MultiParagraph

        fun toInnerOffset(position: Offset): Offset
    }
}
