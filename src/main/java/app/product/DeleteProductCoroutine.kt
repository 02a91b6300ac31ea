/*
 * Wraps the product delete as a suspend function of a CoroutineScope, so it can be handed to a
 * launch; running it passes the form state to the view model's delete.
 */
package app.product

import kotlinx.coroutines.CoroutineScope
import ui.products.ProductFormState
import ui.products.ProductEditViewModel
import kotlin.coroutines.Continuation

/**
 * Launched when the delete is confirmed: removes the product the form shows.
 */
class DeleteProductCoroutine(
    private val viewModel: ProductEditViewModel,
    private val form: ProductFormState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until deleteProduct returns; anything it throws propagates to the launching
        // coroutine.
        viewModel.deleteProduct(form)
    }
}
