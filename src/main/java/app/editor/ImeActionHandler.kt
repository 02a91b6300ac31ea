/*
 * Contract for the callback a text field runs on an IME action.
 */
package app.editor

import app.input.EditorAction

/** A text field's state as the IME action reaches it: onImeAction handles the action. */
interface ImeActionHandler {
    val onImeAction: (EditorAction) -> Unit
}
