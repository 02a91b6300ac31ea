/*
 * Runs a URI import as a suspend block that takes a CoroutineScope, ignores it and calls the view
 * model's importFromUri with the stored context and URI.
 */
package app.settings

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class UriImportCoroutine(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val uri: Uri,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.importFromUri(context, uri)
    }
}
