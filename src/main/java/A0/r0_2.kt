/*
 * Wraps the Android UI frame clock so its choreographer can be read.
 */
package A0

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiFrameClock

/** The Android UI frame clock: m is its choreographer. */
class r0_2(@JvmField val clock: AndroidUiFrameClock) {
    val m: Choreographer get() = clock.choreographer
}
