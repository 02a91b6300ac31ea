/*
 * A back-press callback that reads onBack from a State on each press.
 */
package activitycompose

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.State

/** The back callback of a back handler: runs the latest onBack. */
class OnBackCallback(enabled: Boolean, private val currentOnBack: State<*>) : OnBackPressedCallback(enabled) {
    /**
     * The value is read here and not at construction, so a new onBack takes effect without
     * registering the callback again.
     */
    override fun handleOnBackPressed() {
        // The cast throws ClassCastException if the state holds anything but a no-argument
        // function.
        @Suppress("UNCHECKED_CAST")
        (currentOnBack.value as () -> Any?)()
    }
}
