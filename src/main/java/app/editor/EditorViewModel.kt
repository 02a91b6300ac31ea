package app.editor

import app.input.EditorAction

/** A text field's state as the IME action reaches it: onImeAction handles the action. */
interface EditorViewModel {
    val onImeAction: (EditorAction) -> Unit
}
