/*
 * Provides the entry points that the navigation code calls with its own composer wrapper: a
 * view-model lookup, the product editor and the till. The screen entries wrap their composable in
 * a lambda and call it with composer.composer and a changed value of 0. Parameters the screens
 * don't take, such as preferences and the sign-in and plan callbacks, are accepted and ignored.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.billing.sales.TillViewModel
import app.items.CustomerRepository
import app.runtime.ComposeComposer
import app.settings.AppPreferences
import kotlin.reflect.KClass
import ui.products.ProductEditViewModel

/** The routes' view-model lookup, and the product editor and till entries, in the shape NavRouteContent calls them. */
object CoreScreens {
    /** viewModel(modelClass, owner, key, factory, extras): the owner's instance under [key], built by [factory] when absent. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun viewModel(
        modelClass: KClass<out ViewModel>,
        owner: ViewModelStoreOwner,
        key: String?,
        factory: ViewModelProvider.Factory,
        extras: CreationExtras,
        composer: ComposeComposer,
    ): ViewModel {
        // The factory runs only when the store has no instance under the key, and the extras reach
        // the factory for that creation.
        val provider = ViewModelProvider.create(owner.viewModelStore, factory, extras)
        @Suppress("UNCHECKED_CAST")
        val viewModelClass = modelClass as KClass<ViewModel>
        // Without a key the provider uses its default key for the class, so every unkeyed lookup
        // of one class in one store returns the same instance.
        return if (key != null) provider[key, viewModelClass] else provider[viewModelClass]
    }

    /** Product add/edit: back, saved (id), deleted; the PIN, sign-in and plan actions are the route's. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun productEditScreen(
        viewModel: ProductEditViewModel,
        preferences: AppPreferences,
        isEdit: Boolean,
        onBack: () -> Any?,
        onSaved: (Any?) -> Any?,
        onDeleted: () -> Any?,
        onPinSetup: () -> Any?,
        onSignIn: () -> Any?,
        onPlans: () -> Any?,
        composer: ComposeComposer,
        changed: Int,
    ) {
        // onSaved is wrapped so the editor's Long id fits the untyped callback.
        val content: @Composable () -> Unit = { ProductEditScreen(viewModel, isEdit, onBack, { onSaved(it) }, onDeleted) }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }

    /** The till: a completed sale opens its receipt (id). */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun tillScreen(
        viewModel: TillViewModel,
        repository: CustomerRepository,
        onSaleCompleted: (Any?) -> Any?,
        onSignIn: () -> Any?,
        onPlans: () -> Any?,
        composer: ComposeComposer,
        changed: Int,
    ) {
        // This follows the product editor's pattern: the customer repository and the wrapped
        // onSaleCompleted are passed on to TillScreen.
        val content: @Composable () -> Unit = { TillScreen(viewModel, repository) { onSaleCompleted(it) } }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }
}
