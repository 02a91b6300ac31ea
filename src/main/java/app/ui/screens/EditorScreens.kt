/*
 * Adapters that let a caller holding a ComposeComposer run the customer and invoice editors.
 * customerEditForm builds a composable lambda around CustomerEditScreen and invokes it directly
 * with the wrapped Composer. invoiceScreen hands all its arguments, composer included, to
 * InvoiceEditorContent.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.createinvoice.InvoiceViewModel
import app.customers.CustomerEditViewModel
import app.invoicescreen.InvoiceEditorContent
import app.runtime.ComposeComposer

/** The customer and invoice editors' entries, in the shape NavRouteContent calls it. */
object EditorScreens {
    /** Customer add/edit: back, saved (id); the sign-in and plan actions are the route's. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    internal fun customerEditForm(
        viewModel: CustomerEditViewModel,
        isEdit: Boolean,
        onBack: () -> Any?,
        onSaved: (Any?) -> Any?,
        onSignIn: () -> Any?,
        onPlans: () -> Any?,
        composer: ComposeComposer,
        changed: Int,
    ) {
        // onSaved is widened to take Any?, so the editor's Long id arrives boxed. The lambda is
        // invoked as a function of a Composer and an Int, with 0 as its change flags.
        val content: @Composable () -> Unit = { CustomerEditScreen(viewModel, isEdit, onBack) { onSaved(it) } }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }

    /** Invoice add/edit: back, saved (id) through [onSaved]; the sign-in and plan actions of its locked dialog. */
    @JvmStatic
    fun invoiceScreen(
        viewModel: InvoiceViewModel,
        productRepository: Any?,
        customerRepository: Any?,
        isEditing: Boolean,
        onBack: () -> Any?,
        onSaved: (Any?) -> Any?,
        onSignIn: () -> Any?,
        onPlans: () -> Any?,
        composer: ComposeComposer,
        changed: Int,
    ) = InvoiceEditorContent(viewModel, customerRepository, productRepository, isEditing, onBack, onSaved, onSignIn, onPlans, composer, changed)
}
