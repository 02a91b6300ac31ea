package app.quote

// Bildet eine Angebotsposition während der Bearbeitung ab; Menge und Preis bleiben als Text editierbar.
data class QuoteItemDraft(
    val key: Long = IdSequence.counter.getAndIncrement(),
    val description: String = "",
    val quantity: String = "1",
    val unitPrice: String = "",
    val descriptionError: String? = null,
    val quantityError: String? = null,
    val priceError: String? = null,
)
