/*
 * Shows the app lock for a caller that holds a raw Composer, running the given ScreenAction once
 * the screen unlocks.
 */
package app.screens

import androidx.compose.runtime.Composer
import app.settings.AppPreferences
import app.ui.main.AppLockScreen

/** Route content for callers holding the composer. */
object ScreenRoutes {
    /** The app lock: the right PIN runs [onUnlocked] (the route on past the lock). */
    fun appLock(preferences: AppPreferences, onUnlocked: ScreenAction, composer: Composer, changed: Int) {
        // changed is not passed on, and the action's result is dropped.
        S.p_2(composer).call { AppLockScreen(preferences) { onUnlocked() } }
    }
}
