/*
 * Groups a context, an optional database name, an open-helper callback, and no-backup and
 * read-only flags into one immutable value.
 */
package app.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as OpenHelperCallback

class OpenHelperConfig(
    val context: Context,
    val name: String?,
    val callback: OpenHelperCallback,
    val useNoBackup: Boolean,
    val readOnly: Boolean
)
