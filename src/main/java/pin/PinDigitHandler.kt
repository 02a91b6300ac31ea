/*
 * Drives the PIN-setup pad through the Compose state the screen reads: the typed PIN, the error
 * text, the step and the first entry.
 */
package pin

import androidx.compose.runtime.MutableState
import app.settings.AppPreferences
import app.ui.compose2.AppComposables

/**
 * One digit typed on the PIN-setup pad. Four digits complete a step: the first entry is kept and
 * asked again; a matching second entry stores the salted hash, turns the app lock on and runs
 * onComplete. A mismatch starts over with an error.
 */
class PinDigitHandler(
    private val preferences: AppPreferences,
    private val onComplete: Function0<*>,
    private val pin: MutableState<String>,
    private val error: MutableState<String?>,
    private val step: MutableState<PinStep>,
    private val firstPin: MutableState<String>,
) : (String) -> Unit {

    override fun invoke(digit: String) {
        // Taps after the fourth digit are ignored until the state moves on.
        if (pin.value.length >= PIN_LENGTH) return
        error.value = null
        pin.value += digit
        // Nothing more happens before the fourth digit; for example, "12" plus "3" stays in the
        // same step.
        if (pin.value.length < PIN_LENGTH) return
        if (step.value == PinStep.ENTER) {
            firstPin.value = pin.value
            pin.value = ""
            step.value = PinStep.CONFIRM
        } else if (pin.value == firstPin.value) {
            // Only the output of AppComposables.hashPassword is stored. apply writes in the
            // background, so appLockEnabled is also set in memory to reach the UI at once.
            preferences.prefs.edit()
                .putString("pin_hash", AppComposables.hashPassword(pin.value))
                .putBoolean("app_lock_enabled", true)
                .apply()
            preferences.appLockEnabled.value = true
            onComplete()
        } else {
            error.value = "PINs didn't match. Try again."
            // Both entries are cleared, so the user must retype the first PIN as well.
            pin.value = ""
            firstPin.value = ""
            step.value = PinStep.ENTER
        }
    }

    companion object {
        const val PIN_LENGTH = 4
    }
}
