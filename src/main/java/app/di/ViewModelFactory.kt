/*
 * Ignores the requested class and casts whatever create returns; a wrong type shows up only where
 * the caller uses it.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** A view-model factory whose every view model is what [create] builds. */
class ViewModelFactory(private val create: () -> Any?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
}
