/*
 * Builds the app's shared objects once from a single context. The Room database comes first, then
 * the preferences, repositories and services that take the database or the context. Properties are
 * set in declaration order when the container is constructed, so database exists before anything
 * that uses it.
 */
package app.di

import android.content.Context
import androidx.room.Room
import app.auth.SupabaseClient
import app.business.BusinessRepository
import app.documents.PdfGenerator
import app.items.CustomerRepository
import app.items.SaleRepository
import app.repository.InvoiceRepository
import app.repository.QuoteRepository
import app.screens.LoadProductImage
import app.settings.AppPreferences
import app.settings.BackupService
import app.settings.ReminderScheduler
import app.sync.SyncManager
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.AppDatabase

/** The app's objects, built once at start and handed to every screen and view model. */
class AppContainer(context: Context) {
    /**
     * Holds the application context, so no screen's context is kept alive by the container.
     */
    val context: Context = context.applicationContext

    /**
     * build() does not open the file; Room opens it on first access.
     */
    val database: AppDatabase =
        Room.databaseBuilder(this.context, AppDatabase::class.java, DATABASE_NAME).build()

    val preferences = AppPreferences(this.context)
    val authPreferences = AuthPreferences(this.context)

    val quoteRepository = QuoteRepository(database)
    val invoiceRepository = InvoiceRepository(database)
    val customerRepository = CustomerRepository(database)
    val productRepository = CustomerRepository(database, database.productDao())
    val saleRepository = SaleRepository(database)
    val businessRepository = BusinessRepository(database)

    val pdfGenerator = PdfGenerator(this.context)
    val backupService = BackupService(database)
    val reminderScheduler = ReminderScheduler(this.context, database)
    val productImageLoader = LoadProductImage(this.context)

    val authClient: SupabaseClient = SupabaseClient
    val syncManager = SyncManager(database.openHelper, authPreferences)

    companion object {
        // A different name points the app at a different database file.
        const val DATABASE_NAME = "quickquote.db"
    }
}
