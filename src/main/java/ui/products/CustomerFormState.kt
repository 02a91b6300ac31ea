package ui.products

/**
 * The product form: name (description), unit price (amount), SKU (currency code), stock tracking
 * (cost enabled) with quantity (cost) and low-stock threshold (cost currency code), image file.
 * Id 0 is a product not saved yet.
 */
data class CustomerFormState(
    val id: Long,
    val descriptionInput: String,
    val amountInput: String,
    val currencyCodeInput: String,
    val costEnabledInput: Boolean,
    val costInput: String,
    val costCurrencyCodeInput: String,
    val imageUriInput: String?,
    val createdAtMillis: Long,
    val amountError: String? = null,
    val isSaving: Boolean = false,
    val existingProductId: Long? = null,
    val showDeleteConfirmation: Boolean = false,
    val isDeleted: Boolean = false,
)
