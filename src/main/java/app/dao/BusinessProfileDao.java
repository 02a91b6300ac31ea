/*
 * Reads the single business profile row with id 1 from the Room database, either once as a
 * coroutine call or as a Flow that re-reads it after changes. Both paths hand a
 * BusinessProfileQuery to CoroutinesRoom, and the mode passed in decides when that query is
 * released.
 */
package app.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import adapter.InsertAdapter;
import adapter.UpdateAdapter;

import com.lorrivex.quickquote.data.db.AppDatabase;
import com.lorrivex.quickquote.data.db.entity.BusinessProfile;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class BusinessProfileDao {
    public final RoomDatabase database;

    public final EntityUpsertionAdapter __upsertionAdapterOfBusinessProfile;

    public BusinessProfileDao(AppDatabase database) {
        this.database = database;
        this.__upsertionAdapterOfBusinessProfile = new EntityUpsertionAdapter<>(new InsertAdapter(database, 7), new UpdateAdapter(database, 1));
    }

    public Object loadProfile(Continuation<? super BusinessProfile> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM business_profile WHERE id = 1 LIMIT 1", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // Mode 1 makes the callable release the query after its one run; the signal lets
        // cancelling the coroutine cancel the running query.
        return CoroutinesRoom.execute(this.database, false, signal, new BusinessProfileQuery(this, query, 1), continuation);
    }

    /** The profile row, emitted again whenever business_profile changes; null until it is saved. */
    public Flow<BusinessProfile> observeProfile() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM business_profile WHERE id = 1 LIMIT 1", 0);
        // Mode 0 keeps the query alive, because the Flow re-runs the same callable each time the
        // business_profile table is invalidated; the callable releases the query only when it is
        // finalized.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"business_profile"}, new BusinessProfileQuery(this, query, 0));
    }
}
