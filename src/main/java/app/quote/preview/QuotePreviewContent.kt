package app.quote.preview

import androidx.compose.runtime.Composable
import app.navigation.RouteNavigationLambda
import app.settings.AppPreferences
import app.screens.NavigationAction

/** Runs [QuotePreviewScreen] again with the arguments it was called with. */
fun QuotePreviewContent(
    vm: QuoteDetailViewModel,
    modifier: AppPreferences,
    paddingValues: NavigationAction,
    onEdit: RouteNavigationLambda,
    onDuplicate: RouteNavigationLambda,
    onConvertToInvoice: RouteNavigationLambda,
    onSendReminder: NavigationAction,
    strings: NavigationAction,
    extraAction: NavigationAction,
    trailingAction: NavigationAction,
): @Composable () -> Unit = {
    QuotePreviewScreen(
        vm,
        modifier,
        paddingValues,
        onEdit,
        onDuplicate,
        onConvertToInvoice,
        onSendReminder,
        strings,
        extraAction,
        trailingAction,
    )
}
