/*
 * Sets an invoice's status, payment time and update time by id inside a database transaction,
 * using a prepared statement borrowed from the dao and returned afterwards.
 */
package app.dao

import java.util.concurrent.Callable
import app.model.InvoiceStatus

class InvoiceStatusUpdateCallable(
    val dao: InvoiceDaoImpl,
    val status: InvoiceStatus,
    val paidAt: Long?,
    val updatedAt: Long,
    val invoiceId: Long,
) : Callable<Unit> {
    override fun call() {
        val _db = dao.__db
        val _stmt = dao.updateStatusStatement.acquire()
        // The parameters are bound in the order status, paidAt, updatedAt, invoiceId, and this
        // order must match the placeholders in the dao's status statement.
        var _argIndex = 1
        _stmt.bindString(_argIndex, this.status.name)
        _argIndex = 2
        val _tmpPaidAt: Long? = this.paidAt
        if (_tmpPaidAt == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindLong(_argIndex, _tmpPaidAt)
        }
        _argIndex = 3
        _stmt.bindLong(_argIndex, this.updatedAt)
        _argIndex = 4
        _stmt.bindLong(_argIndex, this.invoiceId)
        // If executeUpdateDelete throws, endTransaction runs without setTransactionSuccessful and
        // rolls the change back. The outer finally then returns the statement to the dao for
        // reuse.
        try {
            _db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                _db.setTransactionSuccessful()
            } finally {
                _db.endTransaction()
            }
        } finally {
            dao.updateStatusStatement.release(_stmt)
        }
    }
}
