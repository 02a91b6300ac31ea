/*
 * Holds the option blocks applied when the app navigates. Each block reads the builder from its
 * L_2 argument and pops up to a route, inclusive, so the screen being left does not stay under the
 * new one. The popUpTo strings must match the graph's route patterns exactly, placeholders
 * included, or the pop misses.
 */
package app.screens

import E1.L_2
import androidx.navigation.PopUpToBuilder

/** The options of the app's own navigations, `navigate(route) { X }`, and the tabs' popUpTo block. */
object ScreenRoute {
    /** Back to the start: the whole back stack (the graph "root") goes. */
    @JvmField
    val Splash: (L_2) -> Unit = { it.builder.popUpTo(AppGraph.ROUTE) { inclusive = true } }

    /** Past the lock: the lock screen leaves the back stack. */
    @JvmField
    val Dashboard: (L_2) -> Unit = { it.builder.popUpTo("app_lock") { inclusive = true } }

    /** After a save: the quote editor is replaced by the preview. */
    @JvmField
    val QuoteEdit: (L_2) -> Unit = { it.builder.popUpTo("quote_edit?quoteId={quoteId}") { inclusive = true } }

    /** After a duplicate: the new quote's preview replaces the current one. */
    @JvmField
    val QuotePreview: (L_2) -> Unit = { it.builder.popUpTo("quote_preview/{quoteId}") { inclusive = true } }

    /** After a save: the invoice editor is replaced by the preview. */
    @JvmField
    val InvoiceEdit: (L_2) -> Unit = { it.builder.popUpTo("invoice_edit?invoiceId={invoiceId}") { inclusive = true } }

    /** A tab switch keeps the state of the tab it leaves. */
    @JvmField
    val Home: (PopUpToBuilder) -> Unit = { it.saveState = true }
}

/** The graph's own route and start. */
object AppGraph {
    /**
     * NavHost uses this as the graph route, and Splash pops up to it, clearing the whole stack.
     */
    const val ROUTE = "root"
    /**
     * AppNavHost compares the current route with this value to hold back the reset screen.
     */
    const val START = "splash"
}
