package app.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
}
