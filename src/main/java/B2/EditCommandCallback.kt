/*
 * Routes a text field's edit commands to TextFieldDelegate.onEditCommand, with the processor,
 * value callback and session ref held here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package B2

import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import kotlin.jvm.internal.Ref

/**
 * A text field's edit-command callback: the commands go through the processor, the session (once
 * it exists) gets the new value, and so does the value callback.
 */
class EditCommandCallback(
    private val processor: K.w0_2.Processor,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val session: Ref.ObjectRef<TextInputSession?>,
) : (List<EditCommand>) -> Unit {
    /**
     * session.element is read on each call, so a session stored in the ref after this callback was
     * made is still used. While the ref holds null, no session is updated.
     */
    override fun invoke(ops: List<EditCommand>) =
        TextFieldDelegate.onEditCommand(ops, processor.processor, onValueChange, session.element)
}
