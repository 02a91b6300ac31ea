/*
 * Zero-argument callback that, when invoked, passes the stored invoice's id, which may be null, to
 * the given callback.
 */
package app.invoice

import com.lorrivex.quickquote.data.db.entity.Invoice

internal class InvoiceIdCallback(private val callback: (Long?) -> Unit,
                                private val invoice: Invoice,
                                private val branch: Int) :
    Function0<Unit> {
    override fun invoke() {
        callback(invoice.id)
    }


}
