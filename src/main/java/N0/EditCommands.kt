/*
 * Read-only extension getters that expose each edit command's annotated text and new cursor
 * position, and an annotated string's plain text, under short names.
 */
package N0

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.SetComposingTextCommand

/** A commit or composing command's text (`a`) and new cursor position (`b`); an annotated string's plain text (`a`). */
val CommitTextCommand.a: AnnotatedString get() = annotatedString
val CommitTextCommand.b: Int get() = newCursorPosition
val SetComposingTextCommand.a: AnnotatedString get() = annotatedString
val SetComposingTextCommand.b: Int get() = newCursorPosition
val AnnotatedString.a: String get() = text
