/*
 * A WorkManager CoroutineWorker that counts overdue invoices and posts one notification when there
 * are any. The worker needs the database in its constructor, so its nested Factory has to be
 * installed in WorkManager's configuration. That factory builds only this worker and returns null
 * for any other class name, which lets WorkManager fall back to its default creation.
 * notifyOverdue creates the channel and posts under a fixed id, so a later post replaces the
 * earlier one.
 */
package app.settings

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import invoices.isOverdue
import com.lorrivex.quickquote.data.db.AppDatabase
import kotlinx.coroutines.flow.first

/**
 * The daily check: when unpaid invoices are past their due date, posts one notification that
 * says how many.
 */
class OverdueInvoiceWorker(
    context: Context,
    params: WorkerParameters,
    private val database: AppDatabase,
) : CoroutineWorker(context, params) {

    /** Builds the worker with the app's database. */
    class Factory(private val database: AppDatabase) : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
            if (workerClassName == OverdueInvoiceWorker::class.java.name) {
                OverdueInvoiceWorker(appContext, workerParameters, database)
            } else {
                null
            }
    }

    override suspend fun doWork(): Result {
        // One timestamp is taken for the whole run, so every invoice is judged against the same
        // moment.
        val now = System.currentTimeMillis()
        // first() takes a single snapshot of the invoice table from its observing flow.
        val invoices = database.invoiceDao().observeAll().first()
        val overdue = invoices.count { isOverdue(it, now) }
        if (overdue > 0) {
            notifyOverdue(applicationContext, overdue)
        }
        // The worker reports success even when there is nothing to report, so no retry is
        // requested and the periodic schedule continues.
        return Result.success()
    }

    companion object {
        const val CHANNEL_ID = "overdue_invoices"
        const val NOTIFICATION_ID = 1001

        fun notifyOverdue(context: Context, count: Int) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from API 26. Creating the channel again with the
            // same id does not add a second channel, so this call can run every day.
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "Overdue invoices", NotificationManager.IMPORTANCE_DEFAULT),
                )
            }
            // The wording is singular only for exactly one: 1 gives "1 invoice is overdue." and 3
            // gives "3 invoices are overdue.".
            val text = if (count == 1) "1 invoice is overdue." else "$count invoices are overdue."
            // This is null when the package has no launch activity, and the notification then has
            // no tap action.
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle("Overdue invoices")
                .setContentText(text)
                .setAutoCancel(true)
                .apply {
                    if (launch != null) {
                        // The PendingIntent is marked immutable, which newer Android releases
                        // require to be declared explicitly.
                        setContentIntent(
                            android.app.PendingIntent.getActivity(
                                context, 0, launch, android.app.PendingIntent.FLAG_IMMUTABLE,
                            ),
                        )
                    }
                }
                .build()
            // The id is fixed, so a new post replaces the previous notification instead of adding
            // another.
            manager.notify(NOTIFICATION_ID, notification)
        }
    }
}
