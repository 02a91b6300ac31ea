// Stand-in for a printer: Robolectric has no print service, so PrintManager.print(...) never runs
// the app's PrintDocumentAdapter. Tests only: registered in src/test/resources/robolectric.properties
// (shadows=...). This shadow of android.print.PrintManager runs the adapter the way the print
// framework does (onStart, onLayout, onWrite into a file, onFinish) and records each job in `jobs`,
// so a test can read what was printed.
package stubs

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.print.PrintJobInfo
import android.print.PrintManager
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

@Implements(PrintManager::class)
class PrinterShadow {

    /** One print job: what the adapter reported and the file it wrote (null if it failed). */
    class Job(
        val name: String,
        val attributes: PrintAttributes?,
        var info: PrintDocumentInfo? = null,
        var pages: List<PageRange> = emptyList(),
        var file: File? = null,
        var error: CharSequence? = null,
        var finished: Boolean = false,
    )

    @Implementation
    protected fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        val job = Job(printJobName, attributes)
        jobs.add(job)
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "printer").apply { mkdirs() }
        val out = File(dir, "job-${jobs.size}.pdf")
        val newAttributes = attributes ?: PrintAttributes.Builder().build()

        /**
         * Runs the adapter at once on the calling thread, with no check on the context. The real
         * PrintManager throws IllegalStateException unless the context is an activity. It hands
         * the adapter to the print spooler, which calls it later and only after the user acts in
         * the print dialog.
         */
        documentAdapter.onStart()
        documentAdapter.onLayout(null, newAttributes, CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) {
                job.info = info
                val fd = ParcelFileDescriptor.open(
                    out,
                    ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE,
                )
                // Always asks for every page in a single write, and the cancellation signals are
                // never cancelled. The real print framework asks for the pages chosen in the print
                // dialog and may lay out again.
                documentAdapter.onWrite(arrayOf(PageRange.ALL_PAGES), fd, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {
                    override fun onWriteFinished(pages: Array<out PageRange>) {
                        fd.close()
                        job.pages = pages.toList()
                        job.file = out
                        finish()
                    }

                    override fun onWriteFailed(error: CharSequence?) {
                        fd.close()
                        job.error = error
                        finish()
                    }

                    override fun onWriteCancelled() {
                        fd.close()
                        finish()
                    }
                })
            }

            override fun onLayoutFailed(error: CharSequence?) {
                job.error = error
                finish()
            }

            override fun onLayoutCancelled() {
                finish()
            }

            private fun finish() {
                documentAdapter.onFinish()
                job.finished = true
            }
        }, Bundle())
        // The job handed back, as a device's print service does (its info is blank here).
        return ReflectionHelpers.callConstructor(
            PrintJob::class.java,
            ReflectionHelpers.ClassParameter.from(PrintJobInfo::class.java, ReflectionHelpers.callConstructor(PrintJobInfo::class.java)),
            ReflectionHelpers.ClassParameter.from(PrintManager::class.java, manager),
        )
    }

    @RealObject
    private lateinit var manager: PrintManager

    companion object {
        private var owner: Any? = null
        private val recorded = mutableListOf<Job>()

        /** Every job sent to the printer in the running test. Each test has its own application, so a new one starts a new list. */
        @JvmStatic
        val jobs: MutableList<Job>
            get() {
                val app = RuntimeEnvironment.getApplication()
                if (app !== owner) {
                    recorded.clear()
                    owner = app
                }
                return recorded
            }
    }
}
