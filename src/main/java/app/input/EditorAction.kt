package app.input

/** An IME action, by its value (ImeAction). */
class EditorAction(@JvmField val value: Int)
