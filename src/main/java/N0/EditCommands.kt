package N0

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.SetComposingTextCommand

/** EditCommand and the edit commands, by their short names. */
typealias j_2 = androidx.compose.ui.text.input.EditCommand
typealias a_2 = CommitTextCommand
typealias t_2 = SetComposingTextCommand
typealias s_2 = androidx.compose.ui.text.input.SetComposingRegionCommand
typealias h_2 = androidx.compose.ui.text.input.DeleteSurroundingTextCommand
typealias i_2 = androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
typealias u_2 = androidx.compose.ui.text.input.SetSelectionCommand
typealias l_2 = androidx.compose.ui.text.input.FinishComposingTextCommand
typealias g_2 = androidx.compose.ui.text.input.DeleteAllCommand

/** A commit or composing command's text (`a`) and new cursor position (`b`); an annotated string's plain text (`a`). */
val CommitTextCommand.a: AnnotatedString get() = annotatedString
val CommitTextCommand.b: Int get() = newCursorPosition
val SetComposingTextCommand.a: AnnotatedString get() = annotatedString
val SetComposingTextCommand.b: Int get() = newCursorPosition
val AnnotatedString.a: String get() = text
