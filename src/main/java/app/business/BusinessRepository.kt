/*
 * Reads and writes the business profile through the Room database's BusinessProfileDao.
 */
package app.business

import androidx.room.CoroutinesRoom
import app.dao.BusinessProfileDao
import app.dao.DaoWriteTask
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import kotlinx.coroutines.flow.Flow

/** The business profile (the one row, id 1) that heads every document. */
class BusinessRepository(val database: AppDatabase) {
    /**
     * This is a getter, so every access asks the database for the dao again rather than holding
     * one.
     */
    val businessProfileDao: BusinessProfileDao get() = database.businessProfileDao()

    /** The profile, again on every change; null until one is saved. */
    fun observeProfile(): Flow<BusinessProfile?> = businessProfileDao.observeProfile()

    /**
     * Returns the same flow as observeProfile under a second name.
     */
    fun observeBusinessProfile(): Flow<BusinessProfile?> = observeProfile()

    suspend fun getProfile(): BusinessProfile? =
        businessProfileDao.loadProfile()

    /** Inserts the profile, or updates it when it already exists. */
    suspend fun saveProfile(profile: BusinessProfile) {
        // The second argument true makes Room run the write inside a transaction.
        CoroutinesRoom.execute(database, true, DaoWriteTask(0, businessProfileDao, profile))
    }
}
