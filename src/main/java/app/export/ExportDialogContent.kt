/*
 * One composable row lambda, created once with the object and shared, that shows a fixed Export
 * label.
 */
package app.export

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The button label of the export dialog, which hands the exported file on. */
object ExportDialogContent {
    val buttonContent: @Composable RowScope.() -> Unit = { Text("Export") }
}
