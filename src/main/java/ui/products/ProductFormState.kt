package ui.products

/**
 * The product form: name, unit price, SKU, stock tracking with quantity and low-stock threshold,
 * image file. Id 0 is a product not saved yet.
 */
data class ProductFormState(
    val id: Long,
    val nameInput: String,
    val priceInput: String,
    val skuInput: String,
    val trackStockInput: Boolean,
    val stockInput: String,
    val lowStockThresholdInput: String,
    val imageUriInput: String?,
    val createdAtMillis: Long,
    val priceError: String? = null,
    val isSaving: Boolean = false,
    val existingProductId: Long? = null,
    val showDeleteConfirmation: Boolean = false,
    val isDeleted: Boolean = false,
)
