/*
 * Backs the invoice preview. uiState combines the invoice-with-items flow for invoiceId with the
 * business-profile flow through a kind-0 PreviewStateCombiner. generatePdf renders the current
 * snapshot through WriteInvoicePdf, and mutableDeleted records a finished delete. The action
 * classes in this package read uiState, invoiceRepository, invoiceId and pdfGenerator from it
 * directly, and DeleteInvoiceAction sets mutableDeleted.
 */
package app.invoice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.business.BusinessRepository
import app.document.InvoiceWithItems
import app.documents.PdfGenerator
import app.repository.InvoiceRepository
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

/** The invoice preview route looks this view model up under its other name. */
typealias InvoiceDetailViewModel = InvoicePreviewViewModel

/**
 * One invoice with its items and the business profile, for the preview, its PDF and its actions.
 * The state loads once both flows have emitted; it stays shared for 5 s after the last collector.
 */
@Suppress("UNCHECKED_CAST")
class InvoicePreviewViewModel(
    val invoiceId: Long,
    val invoiceRepository: InvoiceRepository,
    businessRepository: BusinessRepository,
    @JvmField val pdfGenerator: PdfGenerator,
) : ViewModel() {
    /**
     * Before both sources emit, readers see the initial state with no invoice, no profile and
     * loading true. Every combined emission has loading false, even one with a null invoice.
     */
    val uiState: StateFlow<InvoicePreviewUiState> =
        combine(
            invoiceRepository.observeInvoiceWithItems(invoiceId),
            businessRepository.observeBusinessProfile(),
            PreviewStateCombiner(3, null, 0) as suspend (InvoiceWithItems?, BusinessProfile?) -> InvoicePreviewUiState,
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), InvoicePreviewUiState(null, null, true))

    /** Set once the invoice has been deleted, so the screen can leave. */
    val mutableDeleted = MutableStateFlow(false)
    val deleted: StateFlow<Boolean> = mutableDeleted

    /**
     * Writes the invoice PDF on the IO dispatcher from the current snapshot. Null while the invoice
     * or the profile has not loaded, or when writing fails.
     */
    suspend fun generatePdf(): File? {
        // A single read of uiState.value: with no active collector it is the initial state or the
        // last one kept, not freshly loaded data.
        val state = uiState.value
        val data = state.data ?: return null
        val profile = state.businessProfile ?: return null
        return withContext(Dispatchers.IO, WriteInvoicePdf(this, profile, data, null) as suspend CoroutineScope.() -> File?)
    }
}
