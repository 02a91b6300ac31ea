/*
 * Lays out a material3 Scaffold from arguments passed with an explicit composer. Each nullable
 * argument maps either to Scaffold's own default or to an empty slot. Each slot lambda runs on the
 * composer current inside Scaffold, not on the one passed in.
 */
package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import composables.ComposableLambda

/** material3 Scaffold with an explicit composer; slots passed as null stay empty. */
object ScaffoldHost {
    @JvmStatic
    fun scaffold(
        modifier: Modifier?,
        topBar: ComposableLambda?,
        bottomBar: ComposableLambda?,
        snackbarHost: ComposableLambda?,
        floatingActionButton: ComposableLambda?,
        floatingActionButtonPosition: Int,
        containerColor: Long,
        contentColor: Long,
        contentWindowInsets: WindowInsets?,
        content: ComposableLambda,
        composer: S.p_2,
        changed: Int,
        mask: Int,
    ) {
        composer.call {
            // Each slot calls its lambda with changed 0. The content lambda also receives the
            // inner padding that Scaffold works out from its bars and insets.
            Scaffold(
                modifier = modifier ?: Modifier,
                topBar = { topBar?.invoke(currentComposer, 0) },
                bottomBar = { bottomBar?.invoke(currentComposer, 0) },
                snackbarHost = { snackbarHost?.invoke(currentComposer, 0) },
                floatingActionButton = { floatingActionButton?.invoke(currentComposer, 0) },
                contentWindowInsets = contentWindowInsets ?: ScaffoldDefaults.contentWindowInsets,
            ) { padding: PaddingValues -> content.invoke(padding, currentComposer, 0) }
        }
    }
}
