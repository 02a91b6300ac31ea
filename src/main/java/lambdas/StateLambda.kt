/*
 * Changes one shared MutableState when called, so a single class can back many open, close and
 * delete callbacks, and kind picks the write. Kind 8 removes the last character, and on an empty
 * string dropLast leaves it empty. Kinds not listed for opening or deleting, not only 5, 19, 20
 * and 26, write false.
 */
package lambdas

import androidx.compose.runtime.MutableState

/**
 * Callbacks over one remembered state, merged; [kind] picks the body: 4, 17, 18 and 25 open (set
 * true), 5, 19, 20 and 26 close (set false), 8 deletes the last PIN digit.
 */
@Suppress("UNCHECKED_CAST")
class StateLambda(private val state: MutableState<*>, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            4, 17, 18, 25 -> (state as MutableState<Boolean>).value = true
            8 -> (state as MutableState<String>).value = (state.value as String).dropLast(1)
            else -> (state as MutableState<Boolean>).value = false
        }
        return Unit
    }
}
