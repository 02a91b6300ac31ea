package app.billing.sales

data class CartLine(
    val key: Long = IdGenerator.nextId.getAndIncrement(),
    val productId: Long?,
    val description: String,
    val quantity: Double,
    val unitPrice: Double,
    val availableStock: Double?,
) {
    // The till's product tap names the description productName and the stock limit stock.
    constructor(productId: Long?, productName: String, quantity: Double, unitPrice: Double, stock: Double?) :
        this(productId = productId, description = productName, quantity = quantity, unitPrice = unitPrice, availableStock = stock)

    fun withQuantity(quantity: Double): CartLine = copy(quantity = quantity)
}
