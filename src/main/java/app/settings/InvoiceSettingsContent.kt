/*
 * Renders one of four settings sections, picked by the integer kind fixed at construction: VAT
 * switch and rate (0), document prefixes (1), payment terms (2), and the theme picker for any
 * other value. Every control reads its value from the shared uiState and hands edits to a
 * SettingsViewModel method, so what is shown changes only when uiState.value is replaced. The
 * secondary constructor swaps the argument order and fixes kind to 3, which lands in the theme
 * branch. The scope argument is accepted but never read, and the content is emitted into whatever
 * layout calls invoke.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.R
import app.ui.compose.LabeledTextField
import app.ui.compose.ThemeOption
import app.theme.ThemeMode

/**
 * kind is not range-checked, so values such as -1 or 9 behave like 3 and show the theme options.
 */
internal class InvoiceSettingsContent(
    private val callbacks: SettingsViewModel,
    private val uiState: MutableState<SettingsState>,
    private val kind: Int,
) {
    // Theme selection content
    constructor(uiState: MutableState<SettingsState>, callbacks: SettingsViewModel) : this(callbacks, uiState, 3)

    /**
     * Reading uiState.value during composition subscribes this content to that state, so replacing
     * the SettingsState object recomposes the chosen section.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
            0 -> {
                Row(
                    Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(R.string.settings_vat))
                    // The switch only reports the new Boolean, and checked stays bound to
                    // vatEnabled, so tapping it shows no change unless onVatDefaultChange leads to
                    // a new state with that flag flipped.
                    Switch(checked = uiState.value.vatEnabled, onCheckedChange = callbacks::onVatDefaultChange)
                }
                Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    // The Decimal keyboard type only selects the on-screen keyboard and does not
                    // filter typed characters, so any text can still reach onVatRateChange.
                    LabeledTextField(
                        value = uiState.value.vatRate,
                        onValueChange = callbacks::onVatRateChange,
                        label = stringResource(R.string.settings_vat_rate),
                        keyboardType = KeyboardType.Decimal,
                    )
                }
                Spacer(Modifier.height(8.dp))
            }
            1 -> {
                Column(Modifier.padding(16.dp)) {
                    LabeledTextField(
                        value = uiState.value.quotePrefix,
                        onValueChange = callbacks::onPrefixChange,
                        label = stringResource(R.string.settings_quote_prefix),
                    )
                    Spacer(Modifier.height(14.dp))
                    LabeledTextField(
                        value = uiState.value.invoicePrefix,
                        onValueChange = callbacks::onInvoicePrefixChange,
                        label = stringResource(R.string.settings_invoice_prefix),
                    )
                    Spacer(Modifier.height(14.dp))
                    // The salePrefix value is edited through onReceiptPrefixChange, so the state
                    // field and the callback carry different names for the same setting.
                    LabeledTextField(
                        value = uiState.value.salePrefix,
                        onValueChange = callbacks::onReceiptPrefixChange,
                        label = "Receipt prefix",
                    )
                }
            }
            2 -> {
                Column(Modifier.padding(16.dp)) {
                    // With singleLine off and minLines at 2, the terms field starts two lines tall
                    // and grows as the text wraps or gains line breaks.
                    LabeledTextField(
                        value = uiState.value.paymentTerms,
                        onValueChange = callbacks::onPaymentTermsChange,
                        label = stringResource(R.string.settings_payment_terms),
                        singleLine = false,
                        minLines = 2,
                    )
                }
            }
            else -> {
                // Each option is selected by an equality test against themeMode, so at most one
                // shows selected, and clicking the current option still calls onThemeModeChange
                // with the same mode.
                Column(Modifier.padding(16.dp)) {
                    ThemeOption(
                        label = stringResource(R.string.settings_theme_system),
                        selected = uiState.value.themeMode == ThemeMode.SYSTEM,
                        onClick = { callbacks.onThemeModeChange(ThemeMode.SYSTEM) },
                    )
                    ThemeOption(
                        label = stringResource(R.string.settings_theme_light),
                        selected = uiState.value.themeMode == ThemeMode.LIGHT,
                        onClick = { callbacks.onThemeModeChange(ThemeMode.LIGHT) },
                    )
                    ThemeOption(
                        label = stringResource(R.string.settings_theme_dark),
                        selected = uiState.value.themeMode == ThemeMode.DARK,
                        onClick = { callbacks.onThemeModeChange(ThemeMode.DARK) },
                    )
                }
            }
        }
    }
}
