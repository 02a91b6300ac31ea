package app.ui.main

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.documents.Country
import app.settings.AccountSectionLambda
import app.settings.AppPreferences
import app.settings.BackupExportJob
import app.settings.CountryPickLambda
import app.settings.InvoiceSettingsContent
import app.settings.SettingsButtonsContent
import app.settings.SettingsDialogText
import app.settings.SettingsInvokeAdapter
import app.settings.SettingsSheetLambda
import app.settings.SettingsState
import app.settings.SettingsViewModel
import app.settings.UriImportCoroutine
import app.translation.CompositeLambda
import app.translation.StateAction
import app.ui.compose.AuthPreferences
import kotlinx.coroutines.launch

/**
 * Settings: business profile, document defaults (VAT, prefixes, payment terms), theme, country and
 * currency, app lock, overdue reminders, backup export/import, and the account block.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    preferences: AppPreferences,
    authPreferences: AuthPreferences,
    onEditBusinessProfile: () -> Unit,
    onPinSetup: () -> Unit,
    onLogin: () -> Unit,
    onSubscription: () -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val stateFlowValue = viewModel.state.collectAsState()
    // The section classes of the settings screen read a MutableState of the settings state.
    val uiState = remember { mutableStateOf(stateFlowValue.value) }
    uiState.value = stateFlowValue.value
    val appLockEnabled by preferences.appLockEnabled.collectAsState()
    val biometricEnabled by preferences.biometricEnabled.collectAsState()
    val countryDialog = remember { mutableStateOf(false) }
    val turnOffLockDialog = remember { mutableStateOf(false) }
    val pendingImport = remember { mutableStateOf<android.net.Uri?>(null) }

    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        CompositeLambda(viewModel, context).invoke(granted)
    }
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) scope.launch { BackupExportJob(viewModel, context, uri).run() }
    }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        pendingImport.value = uri
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Settings") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
        ) {
            SectionTitle("Business")
            SettingsCard {
                ListItem(
                    headlineContent = { Text("Business profile") },
                    supportingContent = { Text(uiState.value.profile?.businessName ?: "Not set up yet") },
                    modifier = Modifier.clickable(onClick = onEditBusinessProfile),
                )
            }
            SectionTitle("Documents")
            SettingsCard {
                InvoiceSettingsContent(viewModel, uiState, 0).invoke(this)
                HorizontalDivider()
                InvoiceSettingsContent(viewModel, uiState, 1).invoke(this)
                HorizontalDivider()
                InvoiceSettingsContent(viewModel, uiState, 2).invoke(this)
            }
            SectionTitle("Theme")
            SettingsCard { InvoiceSettingsContent(uiState, viewModel).invoke(this) }
            SectionTitle("Country & currency")
            SettingsCard {
                ListItem(
                    headlineContent = { Text(uiState.value.country.displayName) },
                    supportingContent = { Text("Currency: " + uiState.value.country.currencySymbol) },
                    modifier = Modifier.clickable { countryDialog.value = true },
                )
            }
            SectionTitle("Security")
            SettingsCard {
                ListItem(
                    modifier = Modifier.clickable { if (appLockEnabled) turnOffLockDialog.value = true else onPinSetup() },
                    headlineContent = { Text("App lock") },
                    supportingContent = { Text(if (appLockEnabled) "A PIN is asked when the app opens." else "Protect the app with a 4-digit PIN.") },
                    trailingContent = {
                        Switch(
                            checked = appLockEnabled,
                            onCheckedChange = { on -> if (on) onPinSetup() else turnOffLockDialog.value = true },
                        )
                    },
                )
                if (appLockEnabled) {
                    ListItem(
                        headlineContent = { Text("Unlock with fingerprint") },
                        trailingContent = {
                            Switch(checked = biometricEnabled, onCheckedChange = { on ->
                                SettingsInvokeAdapter(
                                    1, viewModel, SettingsViewModel::class.java, "onBiometricChange", "onBiometricChange(Z)V", 0, 3,
                                ).invoke(on)
                            })
                        },
                    )
                }
            }
            SectionTitle("Reminders")
            SettingsCard { SettingsSheetLambda(0, stateFlowValue, permissionLauncher, viewModel).invoke(this) }
            SectionTitle("Backup")
            SettingsCard {
                ListItem(
                    headlineContent = { Text("Export data") },
                    supportingContent = { Text("Save everything to a backup file.") },
                    modifier = Modifier.clickable { exportLauncher.launch("backup.json") },
                )
                HorizontalDivider()
                ListItem(
                    headlineContent = { Text("Import data") },
                    supportingContent = { Text("Restore from a backup file.") },
                    modifier = Modifier.clickable { importLauncher.launch(arrayOf("application/json", "*/*")) },
                )
            }
            SectionTitle("Account")
            SettingsCard {
                val loggedIn = authPreferences.isLoggedIn.collectAsState()
                val email = authPreferences.email.collectAsState()
                val lastSynced = authPreferences.lastSynced.collectAsState()
                AccountSectionLambda(
                    onPrimaryClick = onSubscription,
                    onSecondaryClick = onLogin,
                    isLoggedIn = remember { mutableStateOf(false) }.apply { value = loggedIn.value },
                    emailState = remember { mutableStateOf<String?>(null) }.apply { value = email.value },
                    authPreferences = authPreferences,
                    lastSyncedState = remember { mutableStateOf<Long?>(null) }.apply { value = lastSynced.value },
                    subscriptionState = remember { mutableStateOf<Any>(false) }.apply { value = uiState.value.isPro },
                ).invoke(this)
            }
            Card(Modifier.fillMaxWidth().padding(top = 16.dp)) { SettingsButtonsContent.versionCard(this) }
        }
    }

    if (countryDialog.value) {
        AlertDialog(
            onDismissRequest = { countryDialog.value = false },
            title = { SettingsDialogText.countryCurrencyDialog() },
            text = {
                LazyColumn(Modifier.heightIn(max = 400.dp)) {
                    items(Country.values().toList()) { country ->
                        ListItem(
                            headlineContent = { Text(country.displayName) },
                            trailingContent = { Text(country.currencySymbol) },
                            modifier = Modifier.clickable(onClick = CountryPickLambda(0, viewModel, country, countryDialog)),
                        )
                    }
                }
            },
            confirmButton = { TextButton(onClick = { countryDialog.value = false }) { SettingsButtonsContent.closeButton(this) } },
        )
    }
    if (turnOffLockDialog.value) {
        AlertDialog(
            onDismissRequest = { turnOffLockDialog.value = false },
            title = { SettingsDialogText.turnOffLockDialog() },
            text = { SettingsDialogText.pinWarningDialog() },
            confirmButton = {
                TextButton(onClick = { StateAction(27, viewModel, turnOffLockDialog).invoke() }) { SettingsButtonsContent.turnOffButton(this) }
            },
            dismissButton = { TextButton(onClick = { turnOffLockDialog.value = false }) { SettingsButtonsContent.cancelButton(this) } },
        )
    }
    val importUri = pendingImport.value
    if (importUri != null) {
        AlertDialog(
            onDismissRequest = { pendingImport.value = null },
            title = { SettingsDialogText.importDataDialog() },
            text = { SettingsDialogText.backupWarningDialog() },
            confirmButton = {
                TextButton(onClick = {
                    pendingImport.value = null
                    scope.launch { UriImportCoroutine(viewModel, context, importUri).invoke(this) }
                }) { SettingsButtonsContent.importButton(this) }
            },
            dismissButton = { TextButton(onClick = { pendingImport.value = null }) { SettingsButtonsContent.cancelButton(this) } },
        )
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(
        text,
        style = MaterialTheme.typography.titleSmall,
        fontWeight = FontWeight.SemiBold,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
    )
}

@Composable
private fun SettingsCard(content: @Composable ColumnScope.() -> Unit) {
    Card(Modifier.fillMaxWidth()) { Column(content = content) }
}
