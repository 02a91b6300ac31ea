package app.createinvoice

import java.util.concurrent.atomic.AtomicLong

/** Row keys for drafts; they only tell rows apart while the editor is open. */
private val nextKey = AtomicLong(1)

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
