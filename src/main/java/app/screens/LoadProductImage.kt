/*
 * Moves the blocking copy onto the IO dispatcher and turns any failure into a null result instead
 * of a thrown exception.
 */
package app.screens

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Copies a picked product image into the app's own files and returns the copy's path, so the
 * product keeps its image after the picker's permission ends. Null when the image can't be read.
 */
class LoadProductImage(private val context: Context) {
    suspend operator fun invoke(uri: Uri): String? = withContext(Dispatchers.IO) {
        try {
            val dir = File(context.filesDir, "product_images").apply { mkdirs() }
            // File names are unique per millisecond and always end in .jpg, whatever the source
            // format.
            val file = File(dir, "product_${System.currentTimeMillis()}.jpg")
            // A provider that returns no stream ends the call with null before any file is
            // written.
            val input = context.contentResolver.openInputStream(uri) ?: return@withContext null
            // use closes both streams, even when the copy throws.
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
