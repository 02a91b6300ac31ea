/*
 * Holds a composable lambda that reads the current back dispatcher owner from its composition
 * local.
 */
package activitycompose

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable

/** LocalOnBackPressedDispatcherOwner, read through its @Composable current getter. */
object LocalOnBackDispatcher {
    /**
     * It can only run inside composition and yields null where no owner is found.
     */
    @JvmField
    val local: @Composable () -> OnBackPressedDispatcherOwner? = { LocalOnBackPressedDispatcherOwner.current }
}
