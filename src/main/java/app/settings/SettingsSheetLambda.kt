/*
 * Draws the body of a settings bottom sheet in a ColumnScope and picks either a reminders-switch
 * row or an imports panel. The constructor arguments are untyped, so each branch casts them to
 * what it needs while composing, and the same three slots play different roles in each branch. The
 * reminders row reads its checked value from the state holder on every composition and passes
 * toggles to a new adapter. The imports panel offers a cancel row and, if there are products, a
 * scrollable product list.
 */
package app.settings

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import ui.products.ProductListContent

/**
 * Renders one of two sheet bodies chosen by switchIndex. The untyped arguments must match that
 * index: for 0, a State of SettingsState and a SettingsViewModel; otherwise a click callback, a
 * product list and a one-argument callback. A mismatch fails its cast during composition.
 */
class SettingsSheetLambda(
    private val switchIndex: Int,
    private val uiStateHolder: Any,
    private val controller: Any,
    private val viewModel: Any,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        when (switchIndex) {
            0 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            "Overdue invoice reminders",
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            "Get a daily notification when invoices become overdue.",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    // Reading value during composition ties the switch to the state, so its
                    // position changes only when overdueRemindersEnabled changes, not from the tap
                    // itself. Each change builds a new RemindersToggleAdapter from the launcher
                    // and view model and passes it the requested checked value.
                    Switch(
                        checked = (uiStateHolder as State<SettingsState>).value.overdueRemindersEnabled,
                        onCheckedChange = { enabled ->
                            RemindersToggleAdapter(controller as ManagedActivityResultLauncher<String, Boolean>, viewModel as SettingsViewModel).invoke(enabled)
                        }
                    )
                }
            }

            else -> {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                ) {
                    Text(
                        stringResource(R.string.imports),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Spacer(modifier = Modifier.height(12.dp))

                    // The whole row is the tap target for the cancel callback held in
                    // uiStateHolder. Because clickable comes before padding, the 12dp vertical
                    // padding is inside the tappable area.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = uiStateHolder as () -> Unit)
                            .padding(vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // It has no content description; the Cancel text next to it labels the
                        // row.
                        Icon(
                            Icons.Default.Close,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text = stringResource(R.string.cancel),
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    // Because of type erasure, this cast checks only that controller is a List,
                    // and the later cast checks only that viewModel is a one-argument function.
                    val products = controller as List<Any>
                    // An empty list draws no LazyColumn, which leaves only the header, the cancel
                    // row and the bottom spacer.
                    if (products.isNotEmpty()) {
                        // The fixed 360dp height keeps the lazy list's size bounded inside the
                        // surrounding column.
                        LazyColumn(
                            modifier = Modifier.height(360.dp),
                            content = ProductListContent(
                                products,
                                viewModel as Function1<Any?, Unit>,
                                kind = 1
                            )
                        )
                    }

                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }
}
