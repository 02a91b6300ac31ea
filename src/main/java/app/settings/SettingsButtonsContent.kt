/*
 * Supplies fixed button labels and one card body as seven shared instances, each tied to an index
 * that picks a branch in invoke. Callers use an instance in place of a composable content block
 * and invoke it with whatever scope they have. Because scope is typed Any and never read, one
 * class can serve both row and column content. The private constructor means only the companion
 * values exist.
 */
package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

// Case 2 is the content of a SettingsCard (column scope), the others are TextButton contents (row scope)
internal class SettingsButtonsContent private constructor(private val caseIndex: Int) {
    @Composable
    operator fun invoke(scope: Any) {
        // Indexes 1 and 5 produce the same cancel text, and index 6, like any index above 5,
        // reaches the else branch.
        when (caseIndex) {
            // Log out, turn off and import are the labels drawn in the theme's error colour, while
            // the other labels use the default text colour.
            0 ->
                Text(
                    "Log out",
                    color = MaterialTheme.colorScheme.error,
                )
            1 -> Text(stringResource(R.string.cancel))
            2 ->
                Column(Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.pin_app_name), style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.height(8.dp))
                    Text("Version 1.15.0",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall)
                }
            3 -> Text("Done")
            4 ->
                Text(
                    "Turn off",
                    color = MaterialTheme.colorScheme.error,
                )
            5 -> Text(stringResource(R.string.cancel))
            else ->
                Text(
                    "Import",
                    color = MaterialTheme.colorScheme.error,
                )
        }
    }

    companion object {
        val logOutButton = SettingsButtonsContent(0)
        val closeButton = SettingsButtonsContent(1)
        val versionCard = SettingsButtonsContent(2)
        val doneButton = SettingsButtonsContent(3)
        val turnOffButton = SettingsButtonsContent(4)
        val cancelButton = SettingsButtonsContent(5)
        val importButton = SettingsButtonsContent(6)
    }
}
