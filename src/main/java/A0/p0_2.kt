/*
 * Reads two private fields of the Android UI dispatcher by reflection, looking each one up again
 * on every access.
 */
package A0

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher

/** The Android UI dispatcher: p is its lock, r the frame callbacks waiting for the next frame (private fields). */
class p0_2(@JvmField val dispatcher: AndroidUiDispatcher) {
    val p: Any get() = field("lock")!!

    /**
     * Returns the dispatcher's own list object, so any change to it reaches the dispatcher.
     */
    @Suppress("UNCHECKED_CAST")
    val r: MutableList<Choreographer.FrameCallback> get() = field("toRunOnFrame") as MutableList<Choreographer.FrameCallback>

    private fun field(name: String): Any? =
        AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(dispatcher)
}
