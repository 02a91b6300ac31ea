package app.model

/** How a document's discount value is read: a percentage of the subtotal or a fixed amount. */
enum class DiscountType { PERCENT, FIXED }
