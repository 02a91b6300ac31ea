/*
 * Sets a quote's status and update time by id inside a database transaction, using a prepared
 * statement borrowed from the dao.
 */
package app.dao

import java.util.concurrent.Callable
import app.model.QuoteStatus

class QuoteStatusUpdateCallable(
    val dao: QuoteDao,
    val status: QuoteStatus,
    val updatedAt: Long,
    val quoteId: Long,
) : Callable<Unit> {
    override fun call() {
        val _db = dao.__db
        val _stmt = dao.updateStatusStatement.acquire()
        // Binds status, updatedAt and quoteId to positions 1 to 3. The transaction commits only
        // after the update succeeds, and the statement is always released.
        var _argIndex = 1
        _stmt.bindString(_argIndex, this.status.name)
        _argIndex = 2
        _stmt.bindLong(_argIndex, this.updatedAt)
        _argIndex = 3
        _stmt.bindLong(_argIndex, this.quoteId)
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
