package adapter

import androidx.room.RoomDatabase

/** The update half of the business profile upsert (kind 1 of [DeleteOrUpdateAdapter]). */
class UpdateAdapter(database: RoomDatabase, kind: Int) : DeleteOrUpdateAdapter(database, kind)
