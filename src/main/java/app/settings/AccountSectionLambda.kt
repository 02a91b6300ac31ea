/*
 * Builds the account area of the settings screen as a composable that runs in a ColumnScope. It
 * reads the login flag, email, last-sync time and subscription value from the MutableStates it
 * holds, so any change to them recomposes the section. When logged in, it draws an account row
 * with a log-out button and a sync-status row, each followed by a divider. In both states it ends
 * with one clickable card whose text and action depend on the login flag.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.currentComposer
import app.ui.account.ComposeUiHelpers
import app.ui.compose.AuthPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AccountSectionLambda(
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val isLoggedIn: MutableState<Boolean>,
    private val emailState: MutableState<String?>,
    private val authPreferences: AuthPreferences,
    private val lastSyncedState: MutableState<Long?>,
    private val subscriptionState: MutableState<Any>,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Read once, so the rows drawn and the card chosen below follow the same login value
        // within one composition.
        val loggedIn = isLoggedIn.value
        // Declared without values and assigned exactly once in each branch, so the card call at
        // the end has a title, subtitle and handler in both states.
        val title: String
        val subtitle: String
        val onClick: () -> Unit
        if (loggedIn) {
            val email = emailState.value
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 lets the text column take whatever width the button leaves, which keeps
                // Log out at the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "Logged in",
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // A null email is drawn as an empty line rather than left out.
                    Text(
                        email ?: "",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Calls authPreferences directly instead of either constructor callback; the
                // section switches to its logged-out form only once isLoggedIn becomes false.
                TextButton(onClick = { authPreferences.logout() }) {
                    Text("Log out")
                }
            }
            HorizontalDivider(color = MaterialTheme.colorScheme.outline)
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        "Sync status",
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    val lastSync = lastSyncedState.value
                    val lastSyncString = if (lastSync == null) {
                        "Not synced yet"
                    } else {
                        // Whole minutes since the last sync, truncated by integer division; a
                        // timestamp ahead of the clock gives a negative value and lands in just
                        // now. For example, 150 minutes gives diffMin 150 and the text 2h ago,
                        // while 1440 minutes or more shows the date and time in the device locale.
                        val diffMin = (System.currentTimeMillis() - lastSync) / 60_000
                        val ago = when {
                            diffMin < 1 -> "just now"
                            diffMin < 60 -> "$diffMin min ago"
                            diffMin < 1440 -> "${diffMin / 60}h ago"
                            else -> SimpleDateFormat("d MMM, HH:mm", Locale.getDefault())
                                .format(Date(lastSync))
                        }
                        "Last synced $ago"
                    }
                    Text(
                        lastSyncString,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Receives the raw subscription value, typed Any, at the row's end.
                SyncStatusIcon(subscriptionState.value)
            }
            HorizontalDivider(color = MaterialTheme.colorScheme.outline)
            title = "Subscription"
            subtitle = "View plans and pay via EFT"
            onClick = onPrimaryClick
        } else {
            title = "Account"
            subtitle = "Log in or create an account"
            onClick = onSecondaryClick
        }

        // Drawn in both states: Subscription with onPrimaryClick when logged in, Account with
        // onSecondaryClick otherwise.
        ComposeUiHelpers.ClickableCard(title, subtitle, onClick, S.p_2(currentComposer), 0)
    }
}
