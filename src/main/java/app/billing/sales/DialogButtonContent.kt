/*
 * Shows a dialog button's label from an integer: 0 reads Add, any other value reads Cancel.
 */
package app.billing.sales

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.DialogButtonContent(variant: Int) {
    when (variant) {
        0 -> Text("Add")
        else -> Text("Cancel")
    }
}
