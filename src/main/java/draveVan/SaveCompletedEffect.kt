/*
 * Runs the form's completion callback from its launched effect once the observed form state
 * reports the save done.
 */
package draveVan

import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The form's LaunchedEffect body, keyed on `saved`: once the profile is saved it runs onSaved
 * (go on after the setup, back after an edit).
 */
class SaveCompletedEffect(
    private val onSaved: Function0<*>,
    private val state: State<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // state must hold a DraveVanUiState or the cast throws; while saved is false, nothing
        // runs.
        if ((state.value as DraveVanUiState).saved) {
            onSaved()
        }
    }
}
