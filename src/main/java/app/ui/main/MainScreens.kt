package app.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import app.billing.sales.ReceiptPreviewViewModel
import app.quote.preview.QuoteDetailViewModel
import app.quote.preview.QuotePreviewScreen
import app.runtime.ComposeComposer
import app.settings.AppPreferences
import app.settings.SettingsViewModel
import app.ui.compose.AuthPreferences
import stats.ReportsViewModel

/** Entries of the settings, reports, receipt, quote preview and app-lock routes, in the shape NavRouteContent calls them. */
object MainScreens {
    /** Settings, with the account block (who is signed in; sign in; plans). */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun settingsScreen(
        viewModel: SettingsViewModel,
        preferences: AppPreferences,
        authPreferences: AuthPreferences,
        onEditBusinessProfile: () -> Any?,
        onPinSetup: () -> Any?,
        onSignIn: () -> Any?,
        onPlans: () -> Any?,
        onBack: () -> Any?,
        composer: ComposeComposer,
        changed: Int,
    ) {
        val content: @Composable () -> Unit = {
            SettingsScreen(
                viewModel,
                preferences,
                accountSection = {
                    val email by authPreferences.email.collectAsState()
                    Text(email?.let { "Signed in as $it" } ?: "Not signed in")
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        if (email == null) OutlinedButton(onClick = { onSignIn() }) { Text("Sign in") }
                        OutlinedButton(onClick = { onPlans() }) { Text("Plans") }
                    }
                },
                onEditBusinessProfile = { onEditBusinessProfile() },
                onPinSetup = { onPinSetup() },
                onBack = { onBack() },
            )
        }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun reportsScreen(viewModel: ReportsViewModel, onBack: () -> Any?, composer: ComposeComposer, changed: Int) {
        val content: @Composable () -> Unit = { ReportsScreen(viewModel) { onBack() } }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }

    /** The receipt of a sale: back, and done (a new sale). */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun receiptPreview(
        viewModel: ReceiptPreviewViewModel,
        onBack: () -> Any?,
        onDone: () -> Any?,
        composer: ComposeComposer,
        changed: Int,
    ) {
        val content: @Composable () -> Unit = { ReceiptPreviewScreen(viewModel, onBack, onDone) }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }

    /** The quote preview: back, edit (id), the duplicate's and the invoice's previews (id), and four more actions. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun quoteDetailScreen(
        viewModel: QuoteDetailViewModel,
        preferences: AppPreferences,
        onBack: () -> Any?,
        onEdit: (Any?) -> Any?,
        onDuplicated: (Any?) -> Any?,
        onConverted: (Any?) -> Any?,
        onAction7: () -> Any?,
        onAction8: () -> Any?,
        onAction9: () -> Any?,
        onAction10: () -> Any?,
        composer: ComposeComposer,
        changed: Int,
    ) {
        val content: @Composable () -> Unit = {
            QuotePreviewScreen(viewModel, preferences, onBack, { onEdit(it) }, { onDuplicated(it) }, { onConverted(it) },
                onAction7, onAction8, onAction9, onAction10)
        }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }

    /** The app lock (the route calls it under this name): the right PIN goes on. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun navigationBar(preferences: AppPreferences, onUnlocked: () -> Any?, composer: ComposeComposer, changed: Int) {
        val content: @Composable () -> Unit = { AppLockScreen(preferences) { onUnlocked() } }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }
}
