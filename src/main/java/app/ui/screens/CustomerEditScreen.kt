/*
 * Renders the customer form and routes every edit straight into the view model's mutable state, so
 * the view model's state flow is the single source for field values, errors and the saving flag.
 * Each text field copies the current state with one field replaced, and the Save button launches
 * saveCustomer on a coroutine tied to this composition. Navigation after a save is driven by state
 * rather than by the click: once the view model publishes savedCustomerId, an effect hands that id
 * to onSaved. isEdit changes only the title.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.customers.CustomerEditViewModel
import com.lorrivex.quickquote.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Add or edit a customer: name, phone, e-mail and address. Save checks the fields, stores the
 * customer and hands its id to onSaved.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CustomerEditScreen(
    viewModel: CustomerEditViewModel,
    isEdit: Boolean,
    onBack: () -> Any?,
    onSaved: (Long) -> Any?,
) {
    // Collected as Compose state, so every emission of the view model's flow recomposes the form
    // with the new field values, errors and saving flag.
    val state by viewModel.state.collectAsState()
    // Scope bound to this composition: a save still running when the screen leaves composition is
    // cancelled with it.
    val scope = rememberCoroutineScope()
    // Keyed on the saved id, the effect reruns only when that id changes, so onSaved fires once
    // per save. Going from null to 42 calls onSaved(42), later recompositions that still carry 42
    // do not call it again, and a null id does nothing.
    LaunchedEffect(state.savedCustomerId) {
        state.savedCustomerId?.let { onSaved(it) }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (isEdit) "Edit customer" else "New customer") },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
    ) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        ) {
            // MutableStateFlow.update applies the copy atomically, so a keystroke cannot overwrite
            // a change made to another field in the meantime. The error text serves as both the
            // error flag and the supporting text: a null nameError clears the red outline and, by
            // passing a null slot, removes the supporting line.
            OutlinedTextField(
                value = state.name,
                onValueChange = { s -> viewModel.mutableState.update { it.copy(name = s) } },
                label = { Text(stringResource(R.string.customer_name)) },
                isError = state.nameError != null,
                supportingText = state.nameError?.let { { Text(it) } },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // The phone keyboard only changes which keys are offered; pasted text still reaches
            // state unfiltered, and phoneError is what reports a bad value.
            OutlinedTextField(
                value = state.phone,
                onValueChange = { s -> viewModel.mutableState.update { it.copy(phone = s) } },
                label = { Text(stringResource(R.string.customer_phone)) },
                isError = state.phoneError != null,
                supportingText = state.phoneError?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // Same pattern as the phone field, with the e-mail keyboard and emailError.
            OutlinedTextField(
                value = state.email,
                onValueChange = { s -> viewModel.mutableState.update { it.copy(email = s) } },
                label = { Text(stringResource(R.string.customer_email)) },
                isError = state.emailError != null,
                supportingText = state.emailError?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // Address is not single-line and has no error display, so line breaks are kept in
            // state and nothing here flags its content; minLines 2 only sets the starting height.
            OutlinedTextField(
                value = state.address,
                onValueChange = { s -> viewModel.mutableState.update { it.copy(address = s) } },
                label = { Text(stringResource(R.string.customer_address)) },
                minLines = 2,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(16.dp))
            // The click reads viewModel.state.value at that moment and passes the whole current
            // form to saveCustomer. The button is disabled while isSaving is true, which blocks
            // further taps once the view model has set the flag.
            Button(
                onClick = { scope.launch { viewModel.saveCustomer(viewModel.state.value) } },
                enabled = !state.isSaving,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("Save")
            }
        }
    }
}
