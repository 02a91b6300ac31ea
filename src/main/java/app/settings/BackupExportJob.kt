package app.settings

import android.content.Context
import android.net.Uri
import android.widget.Toast

/**
 * Writes the backup to [uri] and reports the outcome in a toast.
 */
internal class BackupExportJob(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val uri: Uri,
) {
    suspend fun run() {
        val json = viewModel.buildBackup()
        // A null here means building the backup failed, so the file is never opened or written.
        val message = if (json != null) {
            // A write error or a stream that cannot be opened reports the export as failed.
            val written = runCatching {
                context.contentResolver.openOutputStream(uri)!!.use { out ->
                    out.write(json.toByteArray(Charsets.UTF_8))
                }
            }.isSuccess
            if (written) "Backup saved" else "Export failed"
        } else {
            "Export failed"
        }
        // Toasts need a thread with a Looper, so run() should resume on the main thread before
        // this.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
