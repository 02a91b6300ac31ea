/*
 * Wraps a TextFieldValue to expose its selection and composition as packed longs, with equality
 * and hashing taken from the wrapped value alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.input

import androidx.compose.ui.text.input.TextFieldValue

/** TextFieldValue: its packed selection and composition ranges. */
class TextFieldValueState(@JvmField val value: TextFieldValue) {
    val selection: Long get() = value.selection.packedValue

    val composition: Long? get() = value.composition?.packedValue

    override fun equals(other: Any?): Boolean = other is TextFieldValueState && other.value == value

    override fun hashCode(): Int = value.hashCode()
}
