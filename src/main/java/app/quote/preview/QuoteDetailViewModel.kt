/*
 * Holds one quote's detail screen state by joining the quote and its items with the business
 * profile into a single flow. Job classes read that flow's current value and write their results
 * into the public mutable flows, whose read-only twins the screen observes. PDF creation needs
 * both the quote and the profile and runs on the IO dispatcher, while status changes are launched
 * in the view model scope without waiting.
 */
package app.quote.preview

import app.business.BusinessRepository
import app.ui.compose.AuthPreferences
import app.repository.InvoiceRepository
import app.repository.QuoteRepository
import app.documents.PdfGenerator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.QuoteStatus
import app.settings.AppPreferences

class QuoteDetailViewModel(
    private val quoteId: Long,
    internal val quoteRepository: QuoteRepository,
    businessRepository: BusinessRepository,
    val invoiceRepository: InvoiceRepository,
    val preferences: AppPreferences,
    private val authPreferences: AuthPreferences,
    private val pdfGenerator: PdfGenerator,
) : ViewModel() {
    /**
     * Until both sources emit, the value is the loading state with null data and profile. The
     * upstream stays active for 5 seconds after the last collector leaves, and a job that reads
     * the value before any collector starts sees only the initial state.
     */
    val uiState: StateFlow<QuotePreviewUiState> =
        combine(
            quoteRepository.observeQuoteWithItems(quoteId),
            businessRepository.observeBusinessProfile(),
        ) { data, business ->
            QuotePreviewUiState(data = data, businessProfile = business, isLoading = false)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), QuotePreviewUiState(null, null, true))

    val mutableSent = MutableStateFlow(false)
    val sent: StateFlow<Boolean> = mutableSent
    val mutableDuplicateId = MutableStateFlow<Long?>(null)
    val duplicateId: StateFlow<Long?> = mutableDuplicateId
    val mutableInvoiceId = MutableStateFlow<Long?>(null)
    val invoiceId: StateFlow<Long?> = mutableInvoiceId
    val mutableShareUri = MutableStateFlow<String?>(null)
    val shareUri: StateFlow<String?> = mutableShareUri

    /**
     * Returns null when the quote or the profile has not loaded yet.
     */
    suspend fun generatePdf(): File? {
        val state = uiState.value
        val quoteData = state.data ?: return null
        val businessProfile = state.businessProfile ?: return null
        return withContext(Dispatchers.IO) {
            pdfGenerator
                .generateQuotePdf(quoteData.quote, quoteData.items, businessProfile)
        }
    }

    fun updateStatus(status: QuoteStatus) {
        viewModelScope.launch {
            quoteRepository.updateQuoteStatus(quoteId, status, System.currentTimeMillis())
        }
    }
}
