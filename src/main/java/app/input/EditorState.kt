/*
 * One-property contract that gives a text field's IME action as an int.
 */
package app.input

/** The IME options of a text field: its IME action value (ImeOptions.imeAction). */
interface EditorState {
    val imeAction: Int
}
