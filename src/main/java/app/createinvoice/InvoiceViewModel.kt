/*
 * Holds the invoice editor's state in a single StateFlow and applies each edit as a copy of that
 * state. A new editor starts from preference defaults, with one blank line and a due date seven
 * days ahead. When a positive invoice id is given, the init block loads that invoice and its items
 * and replaces the state with an editing draft. save() validates the draft, marks it as saving and
 * hands it to the saveInvoice extension, which writes the rows and reports the saved id. Item rows
 * are found by their draft key, not by position.
 */
package app.createinvoice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.dao.InvoiceDaoImpl
import app.dao.InvoiceQueryTask
import app.repository.InvoiceRepository
import app.items.CustomerRepository
import app.settings.AppPreferences
import app.ui.compose.AuthPreferences
import app.model.DiscountType
import com.lorrivex.quickquote.data.db.entity.Invoice
import app.model.InvoiceStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InvoiceViewModel(
    internal val invoiceRepository: InvoiceRepository,
    internal val customerRepository: CustomerRepository,
    val preferences: AppPreferences,
    val authPreferences: AuthPreferences,
    invoiceId: Long?
) : ViewModel() {

    /**
     * When the preference keys are missing, VAT defaults to on and payment terms default to the
     * seven-day text. The due date is now plus 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    internal val _uiState = MutableStateFlow(
        CreateInvoiceUiState(
            vatEnabled = preferences.sharedPreferences.getBoolean("vat_default_enabled", true),
            vatRate = preferences.defaultVatRate(),
            paymentTerms = preferences.sharedPreferences.getString(
                "payment_terms",
                "Payment due within 7 days."
            ) ?: "Payment due within 7 days.",
            status = InvoiceStatus.UNPAID,
            paidAt = null,
            createdAt = System.currentTimeMillis(),
            invoiceDate = System.currentTimeMillis(),
            dueDate = System.currentTimeMillis() + (7L * 24 * 60 * 60 * 1000),
            items = listOf(InvoiceItemDraft())
        )
    )
    val uiState: StateFlow<CreateInvoiceUiState> = _uiState

    /** The same flow as [_uiState], under the name the field handlers write through. */
    val mutableState: MutableStateFlow<CreateInvoiceUiState> get() = _uiState

    init {
        // A null, zero or negative id keeps the blank draft. isLoading is set before the coroutine
        // starts, so save() refuses to run until loading ends.
        if (invoiceId != null && invoiceId > 0) {
            _uiState.update { it.copy(isLoading = true) }
            viewModelScope.launch {
                // Query the invoice row straight through the DAO
                val dao = invoiceRepository.invoiceDao as InvoiceDaoImpl
                val query = RoomSQLiteQuery.acquire("SELECT * FROM invoices WHERE id = ?", 1)
                query.bindLong(1, invoiceId)
                val signal = createCancellationSignal()
                // If no row matches the id, loading ends here with the blank draft, before items
                // are read.
                val invoice = CoroutinesRoom.execute(dao.__db, false, signal, InvoiceQueryTask(dao, query, 2)) as Invoice?
                    ?: return@launch _uiState.update { it.copy(isLoading = false) }
                // Items are read only after the invoice row is found, and an invoice with no items
                // still opens with one blank line.
                val items = invoiceRepository.getInvoiceItems(invoiceId)
                // Null email, address, notes and terms become empty strings for the text fields,
                // and a zero discount shows as an empty field. Loaded lines get fresh keys in
                // sortOrder order.
                _uiState.update { state ->
                    state.copy(
                        invoiceId = invoice.id,
                        isEditing = true,
                        invoiceNumber = invoice.invoiceNumber,
                        sourceQuoteId = invoice.sourceQuoteId,
                        customerId = invoice.customerId,
                        customerName = invoice.customerName,
                        customerPhone = invoice.customerPhone,
                        customerEmail = invoice.customerEmail.orEmpty(),
                        customerAddress = invoice.customerAddress.orEmpty(),
                        invoiceDate = invoice.invoiceDate,
                        dueDate = invoice.dueDate,
                        vatEnabled = invoice.vatEnabled,
                        vatRate = invoice.vatRate,
                        discountType = invoice.discountType,
                        discountValueText = if (invoice.discountValue == 0.0) "" else invoice.discountValue.formatForInput(),
                        notes = invoice.notes.orEmpty(),
                        paymentTerms = invoice.paymentTerms.orEmpty(),
                        status = invoice.status,
                        paidAt = invoice.paidAt,
                        createdAt = invoice.createdAt,
                        items = items.sortedBy { it.sortOrder }.map { item ->
                            InvoiceItemDraft(
                                description = item.description,
                                quantity = item.quantity.formatForInput(),
                                unitPrice = item.unitPrice.formatForInput()
                            )
                        }.ifEmpty { listOf(InvoiceItemDraft()) },
                        isLoading = false
                    )
                }
            }
        }
    }

    fun clearCustomerDetails() {
        _uiState.update {
            it.copy(
                customerId = null,
                customerName = "",
                customerPhone = "",
                customerEmail = "",
                customerAddress = ""
            )
        }
    }

    fun setDiscountType(discountType: DiscountType) {
        _uiState.update { it.copy(discountType = discountType) }
    }

    /**
     * Only the row whose key matches is transformed, and an unknown key leaves the list unchanged.
     */
    fun updateItem(key: Long, transform: (InvoiceItemDraft) -> InvoiceItemDraft) {
        _uiState.update { state ->
            state.copy(items = state.items.map { if (it.key == key) transform(it) else it })
        }
    }

    /** Removes a line by key; removing the last line leaves one blank line. */
    fun removeItem(key: Long) {
        _uiState.update { state ->
            state.copy(items = state.items.filter { it.key != key }.ifEmpty { listOf(InvoiceItemDraft()) })
        }
    }

    /**
     * Checks the draft and, when it is valid, saves it in viewModelScope. Errors are shown on the
     * fields and nothing is saved while any remains; a second call while saving does nothing.
     */
    fun save() {
        val draft = _uiState.value
        // Loading also blocks saving, because the state does not yet hold the stored invoice.
        if (draft.isSaving || draft.isLoading) return
        val checked = validate(draft)
        if (checked.hasErrors()) {
            _uiState.value = checked
            return
        }
        // isSaving is set before launching, so a call that arrives before the coroutine runs is
        // already turned away. saveInvoice reads the state that now holds the validated fields.
        _uiState.value = checked.copy(isSaving = true)
        viewModelScope.launch { saveInvoice(_uiState.value) }
    }

    companion object {
        /** Shows a stored amount in an input field, e.g. a product price picked from the catalogue. */
        fun formatNumber(value: Double): String = value.formatForInput()

        /**
         * Whole values drop the decimal part, so 3.0 gives "3" while 2.5 stays "2.5".
         */
        fun Double.formatForInput(): String =
            if (this == toLong().toDouble()) toLong().toString() else toString()
    }
}
