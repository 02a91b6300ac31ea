/*
 * Reads the current LocalViewModelStoreOwner for a caller that holds a composer rather than
 * running inside a composable.
 */
package app.viewmodel

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/** LocalViewModelStoreOwner.current with an explicit composer. */
object StoreOwnerLocals {
    fun current(composer: S.p_2): ViewModelStoreOwner? {
        val body: @androidx.compose.runtime.Composable () -> ViewModelStoreOwner? = { LocalViewModelStoreOwner.current }
        // The lambda runs with the wrapped Composer and 0 as its flags; the result may be null
        // when no owner is available.
        return (body as Any as (Composer, Int) -> ViewModelStoreOwner?)(composer.composer, 0)
    }
}
