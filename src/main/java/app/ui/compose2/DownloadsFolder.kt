/*
 * Writes a copy of a local PDF into the shared Downloads collection. It uses MediaStore or a
 * direct file copy, depending on the device's API level. Every exception ends in false, so callers
 * only ever see success or failure.
 */
package app.ui.compose2

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object DownloadsFolder {

    /**
     * Copies a finished PDF into the public Downloads folder under [name]: through MediaStore on
     * Android 10 (API 29) and later, as a plain file copy below that (which needs
     * WRITE_EXTERNAL_STORAGE). Returns false when the copy fails.
     */
    fun saveToDownloads(context: Context, file: File, name: String): Boolean = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, name)
                put(MediaStore.Downloads.MIME_TYPE, "application/pdf")
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            val output = uri?.let { resolver.openOutputStream(it) }
            // True only when both insert and openOutputStream gave non-null results and the copy
            // returned. A null uri or a null stream gives false without throwing.
            output?.use { out -> file.inputStream().use { it.copyTo(out) } } != null
        } else {
            @Suppress("DEPRECATION")
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // The result of mkdirs is not needed: if the folder is missing and cannot be made,
            // copyTo throws, which ends in false.
            dir.mkdirs()
            file.copyTo(File(dir, name), overwrite = true)
            true
        }
    } catch (e: Exception) {
        false
    }
}
