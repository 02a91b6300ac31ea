package app.createinvoice

/**
 * Each new draft takes a fresh key from nextKey. copy() keeps the existing key, so edits stay tied
 * to the same row.
 */
data class InvoiceItemDraft(
    val key: Long = nextKey.getAndIncrement(),
    val description: String = "",
    val quantity: String = "1",
    val unitPrice: String = "",
    val descriptionError: String? = null,
    val quantityError: String? = null,
    val priceError: String? = null
)
