/*
 * Exposes a TextFieldValue's styled text, and its selection as one packed Long that holds both
 * start and end, for callers that work with raw values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package input

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

/** TextFieldValue: text is its annotated string, selection its packed TextRange. */
class TextFieldValueState(@JvmField val value: TextFieldValue) {
    val text: AnnotatedString get() = value.annotatedString

    val selection: Long get() = value.selection.packedValue
}
