/*
 * A suspend block that reads the quote draft state once and, when it carries a savedId, passes
 * that id to onSaved.
 */
package quoteeditor

import androidx.compose.runtime.State
import app.quote.QuoteDraftState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The quote editor's effect keyed on savedId: once the quote is saved, [onSaved] (the route's
 * RouteNavigationLambda 10) opens its preview in place of the editor.
 */
class SavedEffect(
    private val onSaved: Any?,
    private val uiState: State<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // A null savedId ends the block without calling onSaved; a state other than
        // QuoteDraftState throws ClassCastException.
        val savedId = (uiState.value as QuoteDraftState).savedId ?: return
        (onSaved as (Any?) -> Any?).invoke(savedId)
    }
}
