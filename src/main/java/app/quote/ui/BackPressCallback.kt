/*
 * Sets the callback's isEnabled each time the effect runs, so a disabled handler lets back presses
 * pass on to the next one.
 */
package app.quote.ui

import androidx.activity.OnBackPressedCallback

/** The back handler's side effect: keeps the callback's enabled flag in step with the composition. */
class BackPressCallback(private val kind: Int, private val callback: OnBackPressedCallback, private val enabled: Boolean) : () -> Unit {
    override fun invoke() {
        callback.isEnabled = enabled
    }
}
