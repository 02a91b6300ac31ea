/*
 * Undoes one of several effects picked by kind. first and second are cast to the types that kind
 * needs, and a wrong type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package A0

import android.content.ComponentCallbacks
import android.content.Context
import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator

/**
 * The disposal of an effect, by kind: 0 unregisters component callbacks from the application
 * context, 1 releases the window insets holder from a view, 2 marks a lazy item key as composed before, 4 completes the transitions of the entries
 * a NavHost still shows.
 */
class h0_2(private val kind: Int, private val first: Any?, private val second: Any?) : DisposableEffectResult {
    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        when (kind) {
            // Unregisters from the application context, so the callbacks must have been registered
            // there.
            0 -> (first as Context).applicationContext.unregisterComponentCallbacks(second as ComponentCallbacks)
            1 -> (first as C.InsetsHolderFields).holder.decrementAccessors(second as View)
            2 -> (first as F.SaveableStateHolderFields).c.add(second)
            // Reads the state's list at dispose time and completes each entry's transition. Kind 3
            // and any other kind do nothing.
            4 -> (first as State<List<NavBackStackEntry>>).value.forEach { (second as ComposeNavigator).onTransitionComplete(it) }
        }
    }
}
