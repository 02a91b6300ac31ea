/*
 * Keeps the arguments of one editor-screen call and runs it again for a given composer, using mode
 * to pick the quote editor or the invoice editor. The four callbacks are cast to their function
 * types once, when the object is built; the view model is cast on every invoke.
 */
package app.quote

import S.p_2
import S.q_2
import androidx.lifecycle.ViewModel
import app.items.CustomerRepository
import app.createinvoice.InvoiceViewModel
import app.invoicescreen.InvoiceEditorContent
import app.quotescreen.QuoteEditorContent
import kotlin.jvm.internal.Lambda

/** Re-runs the editor content: mode 0 for a quote, any other mode for an invoice. */
class EditorContentWrapper(
    @JvmField val viewModel: ViewModel,
    @JvmField val customerRepository: CustomerRepository,
    @JvmField val productRepository: CustomerRepository,
    @JvmField val isEditing: Boolean,
    onBack: Lambda<*>,
    onNavigate: Lambda<*>,
    onPrimaryAction: Lambda<*>,
    onSecondaryAction: Lambda<*>,
    @JvmField val changedFlags: Int,
    @JvmField val mode: Int,
) : Lambda<Unit>(2), Function2<p_2, Int, Unit> {

    /**
     * The cast happens at construction, so a callback of another function shape fails when the
     * wrapper is made, not during recomposition.
     */
    @JvmField
    val onBack: () -> Unit = onBack as () -> Unit

    @JvmField
    val onNavigate: (String) -> Unit = onNavigate as (String) -> Unit

    @JvmField
    val onPrimaryAction: () -> Unit = onPrimaryAction as () -> Unit

    @JvmField
    val onSecondaryAction: () -> Unit = onSecondaryAction as () -> Unit

    override fun invoke(composer: p_2, changed: Int) {
        val updatedFlags = q_2.V(changedFlags or 1)
        when (mode) {
            // viewModel must be a QuoteDraftViewModel for mode 0 and an InvoiceViewModel
            // otherwise, or the cast throws.
            0 -> QuoteEditorContent(
                viewModel as QuoteDraftViewModel, customerRepository, productRepository, isEditing,
                onBack, onNavigate, onPrimaryAction, onSecondaryAction, composer, updatedFlags,
            )
            else -> InvoiceEditorContent(
                viewModel as InvoiceViewModel, customerRepository, productRepository, isEditing,
                onBack, onNavigate, onPrimaryAction, onSecondaryAction, composer, updatedFlags,
            )
        }
    }
}
