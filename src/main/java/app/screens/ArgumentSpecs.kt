/*
 * Collects the navigation argument builders that the route declarations apply, one per argument.
 */
package app.screens

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * The routes' argument specs: the plan id an optional string; the editors' ids optional longs
 * (-1 = new); the previews' ids required longs.
 */
object ArgumentSpecs {
    /**
     * Nullable with a null default, so a plan route opens without a plan id.
     */
    val planId: NavArgumentBuilder.() -> Unit = { type = NavType.StringType; nullable = true; defaultValue = null }
    /**
     * -1 stands for a new item when the optional query argument is left out, as in
     * "invoice_edit?invoiceId=-1".
     */
    val productId: NavArgumentBuilder.() -> Unit = { type = NavType.LongType; defaultValue = -1L }
    /**
     * No default, so the id must be present in the route; the same holds for both preview ids.
     */
    val saleId: NavArgumentBuilder.() -> Unit = { type = NavType.LongType }
    val quoteEditId: NavArgumentBuilder.() -> Unit = { type = NavType.LongType; defaultValue = -1L }
    val quotePreviewId: NavArgumentBuilder.() -> Unit = { type = NavType.LongType }
    val customerId: NavArgumentBuilder.() -> Unit = { type = NavType.LongType; defaultValue = -1L }
    val invoiceEditId: NavArgumentBuilder.() -> Unit = { type = NavType.LongType; defaultValue = -1L }
    val invoicePreviewId: NavArgumentBuilder.() -> Unit = { type = NavType.LongType }
}
