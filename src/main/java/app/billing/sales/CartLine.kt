package app.billing.sales

data class CartLine(
    val key: Long = IdGenerator.nextId.getAndIncrement(),
    val productId: Long?,
    val description: String,
    val quantity: Double,
    val unitPrice: Double,
    val availableStock: Double?,
)
