/*
 * Routes one typed UI callback to a view-model setter chosen by kind, so many screens can share a
 * single callback class. Each kind casts both the receiver and the value to fixed types before the
 * call.
 */
package invoices

import app.model.QuoteStatus
import app.quote.QuoteDraftViewModel
import quotes.QuotesViewModel
import sort.SortOrder

/**
 * One-argument field callbacks merged into one class; [kind] picks the receiver and the field:
 * 13-22 the quote editor (VAT switch, discount value, notes, terms, customer name, email, phone,
 * address, issue date, valid-until date), 24-26 the quotes list (search, status filter, sort),
 * 27-28 the invoices list (filter, sort). A value of the wrong type throws ClassCastException.
 */
class FieldChangeLambda(private val receiver: Any, private val kind: Int) : (Any?) -> Unit {

    // The function-reference form: the metadata (arity, owner, name, signature, flags) is not kept.
    constructor(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int, kind: Int) :
        this(receiver, kind)

    override fun invoke(value: Any?) {
        // Any kind not listed, such as 28, falls to the else branch and calls setSort on an
        // InvoicesViewModel.
        when (kind) {
            13 -> (receiver as QuoteDraftViewModel).setVatEnabled(value as Boolean)
            14 -> (receiver as QuoteDraftViewModel).setDiscountValue(value as String)
            15 -> (receiver as QuoteDraftViewModel).setNotes(value as String)
            16 -> (receiver as QuoteDraftViewModel).setTerms(value as String)
            17 -> (receiver as QuoteDraftViewModel).setCustomerName(value as String)
            18 -> (receiver as QuoteDraftViewModel).setCustomerEmail(value as String)
            19 -> (receiver as QuoteDraftViewModel).setCustomerPhone(value as String)
            20 -> (receiver as QuoteDraftViewModel).setCustomerAddress(value as String)
            // Taking the value as a Number lets both Int and Long timestamps through; toLong drops
            // any fraction.
            21 -> (receiver as QuoteDraftViewModel).setIssueDate((value as Number).toLong())
            22 -> (receiver as QuoteDraftViewModel).setValidUntil((value as Number).toLong())
            24 -> (receiver as QuotesViewModel).onSearchChange(value as String)
            // The nullable cast lets null pass through to onStatusFilterChange.
            25 -> (receiver as QuotesViewModel).onStatusFilterChange(value as QuoteStatus?)
            26 -> (receiver as QuotesViewModel).onSortChange(value as SortOrder)
            27 -> (receiver as InvoicesViewModel).setFilter(value as InvoiceFilter)
            else -> (receiver as InvoicesViewModel).setSort(value as SortOrder)
        }
    }
}
