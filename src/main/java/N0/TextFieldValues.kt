@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package N0

import androidx.compose.ui.text.input.TextFieldValue

/** A text field value's selection, packed. */
val TextFieldValue.b: Long get() = selection.packedValue
