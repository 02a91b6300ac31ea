/*
 * Owns the daily overdue-invoice job. Constructing it configures WorkManager once with the worker
 * factory, and enable enqueues a unique periodic request under a fixed name.
 */
package app.settings

import android.content.Context
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.lorrivex.quickquote.data.db.AppDatabase
import java.util.concurrent.TimeUnit

/**
 * Schedules the daily overdue-invoice check. Build it when the app starts: it initialises
 * WorkManager with the factory that hands the database to the worker, so work scheduled on an
 * earlier run can start.
 */
class ReminderScheduler(val context: Context, database: AppDatabase) {

    init {
        // The AARs' manifests are not merged into the app's, so WorkManager's startup provider
        // never runs: it is initialised here, before anything asks for it.
        if (!WorkManager.isInitialized()) {
            // isInitialized guards this call because initialize throws if WorkManager has already
            // been set up.
            WorkManager.initialize(
                context.applicationContext,
                Configuration.Builder().setWorkerFactory(OverdueInvoiceWorker.Factory(database)).build(),
            )
        }
    }

    /** Enqueues the daily check once; enabling again keeps the work already scheduled. */
    fun enable() {
        // The period is one day. WorkManager chooses the moment within each period, so the check
        // runs about once a day rather than at a fixed hour.
        val request = PeriodicWorkRequestBuilder<OverdueInvoiceWorker>(1, TimeUnit.DAYS).build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    companion object {
        /**
         * This unique name links repeated enable calls, and KEEP works on it.
         */
        const val WORK_NAME = "overdue_invoice_check"
    }
}
