/*
 * Lets code that holds the S.p_2 wrapper, instead of being composable itself, call collectAsState.
 */
package app.runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

/** StateFlow.collectAsState() with an explicit composer. */
object StateCollectors {
    /**
     * The composable lambda is cast to a (Composer, Int) function and called with
     * composer.composer and 0.
     */
    fun <T> collectAsState(flow: StateFlow<T>, composer: S.p_2): State<T> {
        val body: @androidx.compose.runtime.Composable () -> State<T> = { flow.collectAsState() }
        @Suppress("UNCHECKED_CAST")
        return (body as Any as (Composer, Int) -> State<T>)(composer.composer, 0)
    }
}
