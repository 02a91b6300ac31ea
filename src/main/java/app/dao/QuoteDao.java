/*
 * Holds the database handle, a Converters instance, the write adapters and the shared statements
 * for the quotes table, and builds three read paths. Each read acquires a pooled RoomSQLiteQuery,
 * binds its arguments and hands it to a QuoteQueryCallable whose kind is chosen per method. The
 * two lookups run once as suspend calls through CoroutinesRoom.execute, while observeQuotes
 * returns a flow that re-runs when the quotes table changes. QuoteWriteCallable reads the public
 * adapter fields directly.
 */
package app.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.lorrivex.quickquote.data.db.AppDatabase;
import com.lorrivex.quickquote.data.db.entity.Quote;

import app.db.Converters;

import adapter.DeleteOrUpdateAdapter;
import adapter.SharedStatement;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/** Room DAO for the {@code quotes} table. */
public final class QuoteDao {

  public final Converters converters = new Converters();

  public final RoomDatabase database;
  /**
   * Both names refer to the same database as database; the constructor sets all three together.
   */
  public final RoomDatabase db, __db;
  public final DeleteOrUpdateAdapter deleteAdapter;
  public final DocumentInsertAdapter insertAdapter;
  public final DocumentUpdateAdapter updateAdapter;
  public final SharedStatement updateStatusStatement;
  public final SharedStatement deleteAllStatement;

  public QuoteDao(AppDatabase database) {
    this.database = database;
    this.db = this.__db = database;

    // The number selects which statement each shared adapter class builds.
    insertAdapter = new DocumentInsertAdapter(this,database,1);
    deleteAdapter = new DeleteOrUpdateAdapter(database, 8);
    // Unlike the delete adapter, the insert and update adapters receive this DAO as well as the
    // database.
    updateAdapter = new DocumentUpdateAdapter(this,database,1);
    updateStatusStatement = new SharedStatement(database, 26);
    deleteAllStatement = new SharedStatement(database, 27);
  }

  /**
   * Uses kind 2 of QuoteQueryCallable. The completion is cast to a raw Continuation to fit the
   * execute call.
   */
  public Object getQuoteById(final long id, final Continuation<? super Quote> $completion) {
    final String _sql = "SELECT * FROM quotes WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        new QuoteQueryCallable(this,_statement,2), (Continuation) $completion);
  }

  /**
   * LIMIT 1 caps the result at one row even if several quotes share a syncId. The string is bound
   * to the single placeholder, and the lookup uses kind 3.
   */
  public Object getQuoteBySyncId(final String syncId, final kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
    final String _sql = "SELECT * FROM quotes WHERE syncId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, syncId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        new QuoteQueryCallable(this,_statement,3), $completion);
  }

  /**
   * Newest first by createdAt, with soft-deleted rows excluded. The tables array lets Room re-run
   * the kind-0 callable whenever quotes changes.
   */
  public Flow<List<Quote>> observeQuotes() {
    final String _sql = "SELECT * FROM quotes WHERE deletedAt IS NULL ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final String[] _tables = new String[] {"quotes"};
    return (Flow) CoroutinesRoom.createFlow(database, false, _tables,
        new QuoteQueryCallable(this,_statement,0));
  }

  public Flow<List<Quote>> observeAll() {
    return observeQuotes();
  }
}
