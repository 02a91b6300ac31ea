/*
 * Keeps one sale's receipt data as a state flow and builds its PDF on demand. uiState joins the
 * sale flow and the profile flow. createPdf reads uiState's current value, so a PDF can be made
 * only after both flows have emitted.
 */
package app.billing.sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.business.BusinessRepository
import app.documents.PdfGenerator
import app.items.SaleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The receipt of one sale: the sale with its items and the business profile, and the receipt PDF
 * that print, save, share and WhatsApp send.
 */
class ReceiptPreviewViewModel(
    saleId: Long,
    saleRepository: SaleRepository,
    businessRepository: BusinessRepository,
    @JvmField internal val receiptGenerator: PdfGenerator,
) : ViewModel() {

    /**
     * combine emits only after both flows have emitted once; until then the initial state, with
     * its last argument true, stands. SharingStarted.Eagerly starts collecting in viewModelScope
     * as soon as the view model exists.
     */
    internal val uiState: StateFlow<ReceiptPreviewUiState> =
        combine(saleRepository.observeSaleWithItems(saleId), businessRepository.observeProfile()) { saleWithItems, profile ->
            ReceiptPreviewUiState(saleId, saleWithItems, profile, false)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ReceiptPreviewUiState(saleId, null, null, true))

    /**
     * Writes the receipt PDF; null while the sale or the business profile is not loaded, or when
     * the PDF can't be written.
     */
    suspend fun createPdf(): File? {
        val state = uiState.value
        val data = state.data ?: return null
        val profile = state.businessProfile ?: return null
        // Generation runs on the IO dispatcher, off the caller's thread, and any Throwable from it
        // becomes null.
        return withContext(Dispatchers.IO) {
            try {
                receiptGenerator.generate(profile, data)
            } catch (t: Throwable) {
                null
            }
        }
    }
}
