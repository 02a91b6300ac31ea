/*
 * Binds a customer to a callback as a no-argument function.
 */
package app.customers

import com.lorrivex.quickquote.data.db.entity.Customer

internal class CustomerActionLambda(
    private val callback: (Any?) -> Unit,
    private val customer: Customer,
    private val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        // Kind 0 passes the whole customer; any other value passes only its id.
        when (kind) {
            0 -> callback(customer)
            else -> callback(customer.id)
        }
    }
}
