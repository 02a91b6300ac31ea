package app.settings

import android.content.Context
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/** Schedules the daily overdue-invoice check. */
class ReminderScheduler(val context: Context) {

    init {
        // The AARs' manifests are not merged into the app's, so WorkManager's startup provider
        // never runs: it is initialised here, before anything asks for it.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context.applicationContext, Configuration.Builder().build())
        }
    }

    /** Enqueues the daily check once; enabling again keeps the work already scheduled. */
    fun enable() {
        val request = PeriodicWorkRequestBuilder<OverdueInvoiceWorker>(1, TimeUnit.DAYS).build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    companion object {
        const val WORK_NAME = "overdue_invoice_check"
    }
}
