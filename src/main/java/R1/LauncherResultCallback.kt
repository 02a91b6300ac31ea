/*
 * Forwards each activity result to whatever handler the state holds when the result arrives, not
 * the handler present at registration.
 */
package R1

import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State

/** The callback a launcher registers: hands each result to the current result handler. */
class LauncherResultCallback(private val onResult: State<Any?>) : ActivityResultCallback<Any?> {
    /**
     * The cast throws ClassCastException if the state holds anything other than a one-argument
     * function.
     */
    override fun onActivityResult(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (onResult.value as (Any?) -> Unit)(result)
    }
}
