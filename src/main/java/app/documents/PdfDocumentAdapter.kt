/*
 * Hands an already rendered PDF file to Android printing. The framework calls onLayout before
 * onWrite. Layout reports one document named after the file, and write streams the file's bytes
 * unchanged to the destination descriptor.
 */
package app.documents

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Print adapter that hands an existing PDF file to the print framework as is.
 */
class PdfDocumentAdapter(private val file: File) : PrintDocumentAdapter() {

    override fun onLayout(
        attributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        signal: CancellationSignal?,
        callback: LayoutResultCallback,
        bundle: Bundle?
    ) {
        // Each layout request is answered through the callback, so a cancelled one reports
        // cancellation instead of finishing.
        if (signal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }

        // No page count is set on the document info.
        val info = PrintDocumentInfo.Builder(file.name)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .build()

        // Passing true tells the framework the layout changed, so it asks for a fresh write.
        callback.onLayoutFinished(info, true)
    }

    override fun onWrite(
        pages: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        signal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        try {
            // Copies in 8192-byte chunks, and use closes both streams even when the copy throws.
            FileInputStream(file).use { input ->
                FileOutputStream(destination.fileDescriptor).use { output ->
                    input.copyTo(output, 8192)
                }
            }

            // The requested page ranges are not read: the whole file is always written and
            // reported as all pages.
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            // Any exception during the copy is reported as a failed write with its message, which
            // may be null.
            callback.onWriteFailed(e.message)
        }
    }
}
