package quoteeditor

import androidx.compose.runtime.State
import app.quote.QuoteDraftState
import kotlinx.coroutines.CoroutineScope
import navigation.NavigationController
import kotlin.coroutines.Continuation

/**
 * The quote editor's LaunchedEffect body, keyed on `savedId`: once the quote is saved, the editor
 * gives way to the saved quote's preview.
 */
class SavedEffect(
    private val navController: NavigationController,
    private val uiState: State<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val savedId = (uiState.value as QuoteDraftState).savedId ?: return
        val editor = navController.currentDestination
        navController.navigate("quote_preview/$savedId") {
            if (editor != null) popUpTo(editor.id) { inclusive = true }
        }
    }
}
