package app.quote.preview

import androidx.compose.runtime.Composable
import app.navigation.RouteNavigationLambda
import app.settings.AppPreferences
import app.screens.NavigationAction

/** Runs [QuotePreviewScreen] again with the arguments it was called with. */
fun QuotePreviewContent(
    vm: QuoteDetailViewModel,
    preferences: AppPreferences,
    onBack: NavigationAction,
    onEdit: RouteNavigationLambda,
    onDuplicate: RouteNavigationLambda,
    onConvertToInvoice: RouteNavigationLambda,
    onLogin: NavigationAction,
    onSubscription: NavigationAction,
    onSecondLogin: NavigationAction,
    onSecondSubscription: NavigationAction,
): @Composable () -> Unit = {
    QuotePreviewScreen(
        vm,
        preferences,
        onBack,
        onEdit,
        onDuplicate,
        onConvertToInvoice,
        onLogin,
        onSubscription,
        onSecondLogin,
        onSecondSubscription,
    )
}
