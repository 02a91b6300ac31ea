package app.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.billing.sales.ReceiptPreviewViewModel
import app.runtime.ComposeComposer
import stats.ReportsViewModel

/** Entries of the reports route, in the shape NavRouteContent calls them. */
object MainScreens {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun reportsScreen(viewModel: ReportsViewModel, onBack: () -> Any?, composer: ComposeComposer, changed: Int) {
        val content: @Composable () -> Unit = { ReportsScreen(viewModel) { onBack() } }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }

    /** A sale's receipt: back, and "new sale" (back to the till). */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun receiptPreview(viewModel: ReceiptPreviewViewModel, onBack: () -> Any?, onNewSale: () -> Any?, composer: ComposeComposer, changed: Int) {
        val content: @Composable () -> Unit = { ReceiptPreviewScreen(viewModel, onBack, onNewSale) }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }
}
