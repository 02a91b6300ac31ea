/*
 * Holds the sales, quote and invoice counts and totals for one report period, plus a flag that
 * stays true until the first computed value arrives.
 */
package stats

data class ReportsUiState(
    val period: ReportPeriod,
    val salesTotal: Double,
    val salesCount: Int,
    val quotesCreated: Int,
    val quotesAccepted: Int,
    val quotesTotal: Double,
    val invoicesPaidTotal: Double,
    val invoicesPaidCount: Int,
    val invoicesUnpaidTotal: Double,
    val invoicesUnpaidCount: Int,
    val invoicesOverdueCount: Int,
    val isLoading: Boolean
)
