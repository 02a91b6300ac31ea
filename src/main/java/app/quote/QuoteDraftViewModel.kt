/*
 * Backs the quote editor: one state flow holds the whole draft, and every edit replaces it with a
 * copy that the screen reads through uiState. When an existing id is passed, the constructor loads
 * that quote once and fills the draft from it. Saving has two stages. save checks the current
 * snapshot at once and either publishes field errors or marks the state as saving. A coroutine
 * then stores the customer if needed, builds the quote and its rows, writes them, and reports the
 * result through savedId.
 */
package app.quote

import app.repository.QuoteRepository
import app.items.CustomerRepository
import app.ui.compose.AuthPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import app.items.ReplaceQuoteItemsAction
import android.util.Patterns
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.model.DiscountType
import app.model.QuoteStatus
import app.settings.AppPreferences

/**
 * Hält den Entwurfszustand des Angebots-Editors und aktualisiert ihn atomar.
 */
class QuoteDraftViewModel(
    private val quoteRepository: QuoteRepository,
    private val customerRepository: CustomerRepository,
    private val preferences: AppPreferences,
    private val authPreferences: AuthPreferences,
    quoteId: Long?
) : ViewModel() {

    /**
     * Defaults come from preferences: VAT is on unless turned off, the stored VAT rate is used,
     * and payment terms fall back to a fixed text. validUntil is now plus 7 × 24 × 60 × 60 × 1000
     * = 604,800,000 ms, one week. The draft starts with one blank row so the editor never shows an
     * empty list.
     */
    private val _state = MutableStateFlow(
        QuoteDraftState(
            vatEnabled = preferences.sharedPreferences.getBoolean("vat_default_enabled", true),
            vatRate = preferences.vatRate(),
            terms = preferences.sharedPreferences.getString("payment_terms", "Payment due within 7 days.")
                ?: "Payment due within 7 days.",
            status = QuoteStatus.DRAFT,
            createdAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis(),
            validUntil = System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000L,
            items = listOf(QuoteItemDraft()),
            discountType = DiscountType.PERCENT,
        )
    )
    val uiState: MutableStateFlow<QuoteDraftState>
        get() = _state

    init {
        // Lädt nur bestehende Angebote (ID > 0).
        if (quoteId != null && quoteId > 0) {
            // isLoading is set before the coroutine starts so the first frame already shows
            // loading; loadQuote clears it whether or not the quote is found.
            _state.update { it.copy(isLoading = true) }
            viewModelScope.launch { loadQuote(quoteId) }
        }
    }

    /**
     * Dropping selectedCustomer means the next save inserts a new customer from whatever is typed
     * into these fields.
     */
    fun clearCustomer() {
        _state.update { current ->
            current.copy(
                selectedCustomer = null,
                customerName = "",
                customerEmail = "",
                customerPhone = "",
                customerAddress = "",
            )
        }
    }

    fun setDiscountType(type: DiscountType) {
        _state.update { it.copy(discountType = type) }
    }

    /**
     * Rows are matched by key, not by list position, so the transform still reaches the intended
     * row after other rows are added; a key with no match leaves the list unchanged.
     */
    fun updateItem(key: Long, transform: (QuoteItemDraft) -> QuoteItemDraft) {
        _state.update { current ->
            current.copy(
                items = current.items.map { item ->
                    if (item.key == key) transform(item) else item
                }
            )
        }
    }

    /**
     * Whole numbers lose the trailing .0 so loaded fields read naturally: 3.0 becomes "3", while
     * 2.5 stays "2.5".
     */
    internal fun formatAmount(value: Double): String {
        val rounded = value.toLong()
        return if (value == rounded.toDouble()) rounded.toString() else value.toString()
    }

    /** Fills the editor with a stored quote; a quote that is gone leaves the blank draft. */
    private suspend fun loadQuote(quoteId: Long) {
        // first() takes only the current value, so later database changes do not overwrite edits
        // made in the editor.
        val data = quoteRepository.observeQuoteWithItems(quoteId).first()
        if (data == null) {
            _state.update { it.copy(isLoading = false) }
            return
        }
        val quote = data.quote
        // Loaded rows are ordered by sortOrder and get fresh keys from the QuoteItemDraft
        // defaults. A discount of 0.0 shows as an empty field, and a quote with no rows still gets
        // one blank row.
        _state.update { state ->
            state.copy(
                quoteId = quote.id,
                quoteNumber = quote.quoteNumber,
                status = quote.status,
                createdAt = quote.createdAt,
                updatedAt = quote.updatedAt,
                selectedCustomer = quote.customerId,
                customerName = quote.customerName,
                customerPhone = quote.customerPhone,
                customerEmail = quote.customerEmail.orEmpty(),
                customerAddress = quote.customerAddress.orEmpty(),
                issueDate = quote.quoteDate,
                validUntil = quote.validUntil,
                vatEnabled = quote.vatEnabled,
                vatRate = quote.vatRate,
                discountType = quote.discountType,
                discountValue = if (quote.discountValue == 0.0) "" else formatAmount(quote.discountValue),
                notes = quote.notes.orEmpty(),
                terms = quote.paymentTerms.orEmpty(),
                items = data.items.sortedBy { it.sortOrder }.map { item ->
                    QuoteItemDraft(
                        description = item.description,
                        quantity = formatAmount(item.quantity),
                        unitPrice = formatAmount(item.unitPrice),
                    )
                }.ifEmpty { listOf(QuoteItemDraft()) },
                isLoading = false,
            )
        }
    }

    fun setCustomerName(value: String) {
        // Typing clears only this field's error; the other messages stay until the next save.
        _state.update { it.copy(customerName = value, nameError = null) }
    }

    fun setCustomerEmail(value: String) {
        _state.update { it.copy(customerEmail = value, emailError = null) }
    }

    fun setCustomerPhone(value: String) {
        _state.update { it.copy(customerPhone = value, phoneError = null) }
    }

    fun setCustomerAddress(value: String) {
        _state.update { it.copy(customerAddress = value) }
    }

    fun setIssueDate(value: Long) {
        _state.update { it.copy(issueDate = value) }
    }

    fun setValidUntil(value: Long) {
        _state.update { it.copy(validUntil = value) }
    }

    fun setVatEnabled(value: Boolean) {
        _state.update { it.copy(vatEnabled = value) }
    }

    fun setDiscountValue(value: String) {
        _state.update { it.copy(discountValue = value) }
    }

    fun setNotes(value: String) {
        _state.update { it.copy(notes = value) }
    }

    fun setTerms(value: String) {
        _state.update { it.copy(terms = value) }
    }

    fun addItem() {
        // A new row removes the "Add at least one item" message even before it is filled in.
        _state.update { it.copy(items = it.items + QuoteItemDraft(), itemsError = null) }
    }

    fun clearShareRequest() {
        _state.update { it.copy(shareRequest = null) }
    }

    /** Checks the draft and, when it holds, writes the quote; errors are shown on the fields instead. */
    fun save() {
        val current = _state.value
        // Repeat taps are ignored while a write is running, so the same draft is not stored twice.
        if (current.isSaving) return
        val checked = validate(current)
        if (checked.nameError != null || checked.phoneError != null || checked.emailError != null ||
            checked.itemsError != null || checked.items.any { it.descriptionError != null || it.quantityError != null || it.priceError != null }
        ) {
            // The checked copy replaces the whole state, so the error messages appear and fully
            // empty rows vanish from the editor.
            _state.value = checked
            return
        }
        _state.update { it.copy(isSaving = true) }
        // The checked copy is written, not the live state, because its rows are already filtered
        // and known to parse.
        viewModelScope.launch { saveQuote(checked) }
    }

    /**
     * Returns a copy with every error field recomputed. A row counts as filled when its
     * description or unit price has text, so a row holding only the default quantity "1" is
     * dropped. When no row is filled, the rows stay as they were and only itemsError is set.
     */
    private fun validate(draft: QuoteDraftState): QuoteDraftState {
        val email = draft.customerEmail.trim()
        // Rows left completely empty are ignored; a quote needs at least one filled row.
        val filled = draft.items.filterNot { it.description.isBlank() && it.unitPrice.isBlank() }
        return draft.copy(
            nameError = if (draft.customerName.isBlank()) "Name is required" else null,
            phoneError = if (draft.customerPhone.isBlank()) "Phone is required" else null,
            emailError = if (email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) "Enter a valid email" else null,
            itemsError = if (filled.isEmpty()) "Add at least one item" else null,
            items = if (filled.isEmpty()) draft.items else filled.map { item ->
                val quantity = item.quantity.trim().toDoubleOrNull()
                // Quantity must parse and be above zero, while price only has to parse, so a price
                // of 0 passes. For example, quantity "0" gives "Enter a quantity" and price "abc"
                // gives "Enter a price".
                item.copy(
                    descriptionError = if (item.description.isBlank()) "Description is required" else null,
                    quantityError = if (quantity == null || quantity <= 0.0) "Enter a quantity" else null,
                    priceError = if (item.unitPrice.trim().toDoubleOrNull() == null) "Enter a price" else null,
                )
            },
        )
    }

    private suspend fun saveQuote(draft: QuoteDraftState) {
        val customerName = draft.customerName.trim()
        val customerPhone = draft.customerPhone.trim()
        // Blank optional fields are stored as null rather than as empty strings, both on the new
        // customer and on the quote.
        val customerEmail = draft.customerEmail.trim().ifBlank { null }
        val customerAddress = draft.customerAddress.trim().ifBlank { null }
        // A typed-in customer joins the customer list before the quote is written.
        val customerId = draft.selectedCustomer
            ?: customerRepository.insert(
                Customer(
                    name = customerName,
                    phone = customerPhone,
                    email = customerEmail,
                    address = customerAddress,
                    createdAt = System.currentTimeMillis(),
                )
            )
        val items = draft.items.mapIndexed { index, item ->
            val quantity = item.quantity.trim().toDouble()
            val unitPrice = item.unitPrice.trim().toDouble()
            QuoteItem(
                quoteId = draft.quoteId,
                description = item.description.trim(),
                quantity = quantity,
                unitPrice = unitPrice,
                lineTotal = BigDecimal.valueOf(quantity * unitPrice).setScale(2, RoundingMode.HALF_UP).toDouble(),
                sortOrder = index,
            )
        }
        // Subtotal, discount, VAT and total are taken from draft.totals() rather than summed from
        // the rounded line totals above.
        val totals = draft.totals()
        val now = System.currentTimeMillis()
        // A quote id of zero or below marks a quote that has not been stored yet; this decides the
        // number, createdAt and the write path below.
        val isNew = draft.quoteId <= 0L
        // Discount text that does not parse is stored as 0.0, since validate does not check this
        // field.
        val quote = Quote(
            id = draft.quoteId,
            // An edited quote keeps its number; only a new one draws the next number.
            quoteNumber = if (isNew) preferences.nextQuoteNumber() else draft.quoteNumber,
            customerId = customerId,
            customerName = customerName,
            customerPhone = customerPhone,
            customerEmail = customerEmail,
            customerAddress = customerAddress,
            quoteDate = draft.issueDate,
            validUntil = draft.validUntil,
            vatEnabled = draft.vatEnabled,
            vatRate = draft.vatRate,
            discountType = draft.discountType,
            discountValue = draft.discountValue.toDoubleOrNull() ?: 0.0,
            subtotal = totals.subtotal,
            discountAmount = totals.discountAmount,
            vatAmount = totals.vatAmount,
            total = totals.total,
            notes = draft.notes.trim().ifBlank { null },
            paymentTerms = draft.terms.trim().ifBlank { null },
            status = draft.status,
            createdAt = if (isNew) now else draft.createdAt,
            updatedAt = now,
        )
        // A new quote takes the id returned by saveQuoteWithItems, while an edited one runs
        // ReplaceQuoteItemsAction inside a Room transaction and keeps its existing id.
        val savedId = if (isNew) {
            quoteRepository.saveQuoteWithItems(quote, items)
        } else {
            quoteRepository.database.withTransaction(ReplaceQuoteItemsAction(quoteRepository, quote, ArrayList(items)))
            draft.quoteId
        }
        // Clears isSaving and publishes savedId, the signal that the write has finished.
        _state.update { it.copy(isSaving = false, savedId = savedId) }
    }

}
