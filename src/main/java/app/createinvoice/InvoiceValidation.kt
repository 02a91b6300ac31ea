/*
 * Checks an invoice draft field by field and writes each message into the draft it returns.
 * hasErrors only reads those stored messages, so its answer means something only for a draft that
 * validate has returned.
 */
package app.createinvoice

import android.util.Patterns

/**
 * Returns the draft with every error field set or cleared. The customer needs a name and a phone
 * number; a typed email must look like one. Each line needs a description, a quantity above 0 and
 * a price of 0 or more, so that [saveInvoice] can parse them.
 */
internal fun validate(draft: CreateInvoiceUiState): CreateInvoiceUiState {
    val email = draft.customerEmail.trim()
    val items = draft.items.map { item ->
        val quantity = item.quantity.trim().toDoubleOrNull()
        val price = item.unitPrice.trim().toDoubleOrNull()
        item.copy(
            descriptionError = if (item.description.isBlank()) "Enter a description" else null,
            quantityError = if (quantity == null || quantity <= 0.0) "Enter a quantity above 0" else null,
            priceError = if (price == null || price < 0.0) "Enter a valid price" else null
        )
    }
    return draft.copy(
        customerNameError = if (draft.customerName.isBlank()) "Enter the customer's name" else null,
        customerPhoneError = if (draft.customerPhone.isBlank()) "Enter the customer's phone number" else null,
        customerEmailError = if (email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) "Enter a valid email address" else null,
        items = items,
        itemsError = if (items.isEmpty()) "Add at least one item" else null
    )
}

/**
 * Does no checking of its own; a single message on the draft or on any line makes it true.
 */
internal fun CreateInvoiceUiState.hasErrors(): Boolean =
    customerNameError != null || customerPhoneError != null || customerEmailError != null || itemsError != null ||
        items.any { it.descriptionError != null || it.quantityError != null || it.priceError != null }
