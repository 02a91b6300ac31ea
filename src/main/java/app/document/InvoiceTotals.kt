package app.document

/** The money figures of a quote, invoice or sale, each rounded to cents. */
data class InvoiceTotals(
    val subtotal: Double,
    val discountAmount: Double,
    val vatAmount: Double,
    val total: Double,
) {
    /** The discount under the name the till and the quote editor read. */
    val discount: Double get() = discountAmount

    /** The VAT under the name the till and the quote editor read. */
    val vat: Double get() = vatAmount
}
