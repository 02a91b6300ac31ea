package app.documents

/** One document line as the totals see it: quantity times unit price. */
data class LineTotal(val quantity: Double, val unitPrice: Double)
