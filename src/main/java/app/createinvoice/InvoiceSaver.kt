/*
 * Turns a validated invoice editor state into stored rows: it finds or creates the customer, works
 * out totals, builds the Invoice and its InvoiceItem rows, writes them in one Room transaction and
 * then puts the saved id back into the view model's state. New drafts get a fresh number from
 * preferences and are inserted, while edited drafts keep their number and creation time and have
 * their items replaced. As an extension on InvoiceViewModel, it uses that model's repositories and
 * preferences and writes its _uiState, and save() launches it only after setting isSaving.
 */
package app.createinvoice

import androidx.room.withTransaction
import app.items.InvoiceInsertTransaction
import app.items.ReplaceInvoiceItemsAction
import app.ui.helpers2.UiHelpers
import app.documents.LineTotal
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import kotlinx.coroutines.flow.update
import java.math.BigDecimal
import java.math.RoundingMode

suspend fun InvoiceViewModel.saveInvoice(draft: CreateInvoiceUiState) {
    val db = invoiceRepository.database
    val customerName = draft.customerName.trim()
    val customerPhone = draft.customerPhone.trim()
    val customerEmail = draft.customerEmail.trim().ifBlank { null }
    val customerAddress = draft.customerAddress.trim().ifBlank { null }

    // A draft with no customerId first gets a new Customer row built from the trimmed fields, and
    // the returned id links the invoice to it.
    val customerId = draft.customerId
        ?: customerRepository.insert(
            Customer(
                name = customerName,
                phone = customerPhone,
                email = customerEmail,
                address = customerAddress,
                createdAt = System.currentTimeMillis()
            )
        )

    val lineTotals = draft.items.map {
        LineTotal(
            quantity = it.quantity.toDouble(),
            unitPrice = it.unitPrice.toDouble()
        )
    }
    // Blank or unparseable discount text counts as no discount, 0.0, both in the totals and in the
    // stored invoice.
    val discountValue = draft.discountValueText.toDoubleOrNull() ?: 0.0
    val totals = UiHelpers.calculateTotals(
        lineTotals = lineTotals,
        vatEnabled = draft.vatEnabled,
        vatRate = draft.vatRate,
        discountType = draft.discountType,
        discountValue = discountValue
    )

    val now = System.currentTimeMillis()
    // Only new invoices draw a number from preferences, so editing an invoice never uses up a
    // number.
    val resolvedInvoiceNumber = if (draft.isEditing) draft.invoiceNumber else preferences.nextInvoiceNumber()
    val resolvedNotes = draft.notes.trim().ifBlank { null }
    val resolvedPaymentTerms = draft.paymentTerms.trim().ifBlank { null }

    val invoice = Invoice(
        id = draft.invoiceId,
        invoiceNumber = resolvedInvoiceNumber,
        sourceQuoteId = draft.sourceQuoteId,
        customerId = customerId,
        customerName = customerName,
        customerPhone = customerPhone,
        customerEmail = customerEmail,
        customerAddress = customerAddress,
        invoiceDate = draft.invoiceDate,
        dueDate = draft.dueDate,
        vatEnabled = draft.vatEnabled,
        vatRate = draft.vatRate,
        discountType = draft.discountType,
        discountValue = discountValue,
        subtotal = totals.subtotal,
        vatAmount = totals.vatAmount,
        discountAmount = totals.discountAmount,
        total = totals.total,
        notes = resolvedNotes,
        paymentTerms = resolvedPaymentTerms,
        status = draft.status,
        paidAt = draft.paidAt,
        createdAt = if (draft.isEditing) draft.createdAt else now,
        updatedAt = now
    )

    // sortOrder keeps the draft's row order, which the view model sorts by when loading. Each
    // lineTotal is rounded half-up to two places, e.g. 2.5 × 1.25 = 3.125 is stored as 3.13.
    val items = draft.items.mapIndexed { index, item ->
        val quantity = item.quantity.toDouble()
        val unitPrice = item.unitPrice.toDouble()
        InvoiceItem(
            invoiceId = draft.invoiceId,
            description = item.description.trim(),
            quantity = quantity,
            unitPrice = unitPrice,
            lineTotal = BigDecimal
                .valueOf(quantity * unitPrice)
                .setScale(2, RoundingMode.HALF_UP)
                .toDouble(),
            sortOrder = index
        )
    }

    // New invoices take the id returned by the insert transaction, and edits keep draft.invoiceId.
    val savedInvoiceId = if (!draft.isEditing) {
        db.withTransaction(InvoiceInsertTransaction(invoiceRepository, invoice, items))
    } else {
        db.withTransaction(ReplaceInvoiceItemsAction(invoiceRepository, invoice, items))
        draft.invoiceId
    }

    // Ends the saving state that save() started and publishes the id of the stored invoice.
    _uiState.update { it.copy(isSaving = false, savedInvoiceId = savedInvoiceId) }
}
