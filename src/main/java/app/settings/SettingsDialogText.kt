/*
 * Provides the titles and body texts of settings dialogs as five shared instances, and the private
 * constructor limits them to the companion values. Each instance's index picks one branch in
 * invoke, and index 4 is reached only through else. Titles and bodies are separate instances, so a
 * dialog that shows both uses two of them.
 */
package app.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SettingsDialogText private constructor(
    private val caseIndex: Int,
) {
    @Composable
    operator fun invoke() {
        when (caseIndex) {
            0 -> Text("Import data")
            1 ->
                Text(
                    "This replaces all current customers and quotes on this device " +
                        "with the contents of the backup file. This can't be undone.",
                )
            2 -> Text("Country & currency")
            // Case 3 is a question, and index 4 supplies the sentence explaining that the app will
            // open without a PIN.
            3 -> Text("Turn off app lock?")
            else ->
                Text(
                    "Quotewise will open without a PIN. You can turn it back on any time.",
                )
        }
    }

    companion object {
        val importDataDialog = SettingsDialogText(0)
        val backupWarningDialog = SettingsDialogText(1)
        val countryCurrencyDialog = SettingsDialogText(2)
        val turnOffLockDialog = SettingsDialogText(3)
        val pinWarningDialog = SettingsDialogText(4)
    }
}
