/*
 * Shows the product form from the view model's read-only state and writes every edit back through
 * formState.update, one field at a time. Save and delete go to the view model, which reports the
 * outcome through existingProductId and isDeleted. Two effects watch those fields and call onSaved
 * or onDeleted. A delete first needs confirmation in a dialog controlled by local state.
 */
package app.compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.quote.ui.ProductImage
import kotlinx.coroutines.flow.update
import ui.products.ProductEditViewModel

/**
 * Add, edit or delete a product: name, unit price, SKU, stock tracking with quantity and
 * low-stock threshold, and a picture picked from the device.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductEditScreen(
    viewModel: ProductEditViewModel,
    isEdit: Boolean,
    onBack: () -> Any?,
    onSaved: (Long) -> Any?,
    onDeleted: () -> Any?,
) {
    // Every field shows its value from this collected state, so a typed character appears only
    // once formStateReadOnly emits the updated form.
    val form by viewModel.formStateReadOnly.collectAsState()
    // remember keeps the flag across recompositions but not across a configuration change, so the
    // dialog closes when the configuration changes.
    var confirmDelete by remember { mutableStateOf(false) }
    // GetContent opens the system picker. The result is null when the user backs out, and then the
    // image stays as it was.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.onImagePicked(uri)
    }
    // Runs on first composition and again whenever existingProductId changes; any non-null id is
    // passed to onSaved, and null does nothing.
    LaunchedEffect(form.existingProductId) {
        form.existingProductId?.let { onSaved(it) }
    }
    // Keyed on isDeleted, so onDeleted runs once when the flag turns true and not on every
    // recomposition.
    LaunchedEffect(form.isDeleted) {
        if (form.isDeleted) onDeleted()
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (isEdit) "Edit product" else "New product") },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
                actions = {
                    if (isEdit) {
                        // Shown only in edit mode; the tap opens the confirmation dialog rather
                        // than deleting.
                        IconButton(onClick = { confirmDelete = true }) { Icon(Icons.Filled.Delete, contentDescription = "Delete product") }
                    }
                },
            )
        },
    ) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Shows the picked or stored picture at 72dp, and the button text next to it
                // depends on whether imageUriInput is null.
                ProductImage(form.imageUriInput, 72.dp)
                Spacer(Modifier.width(16.dp))
                OutlinedButton(onClick = { imagePicker.launch("image/*") }) {
                    Text(if (form.imageUriInput == null) "Add image" else "Change image")
                }
            }
            Spacer(Modifier.height(12.dp))
            // Each change replaces only its own field in a copy of the form, so the other inputs
            // are kept.
            OutlinedTextField(
                value = form.nameInput,
                onValueChange = { s -> viewModel.formState.update { it.copy(nameInput = s) } },
                label = { Text("Name") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // isError and supportingText both follow priceError. With no error the supporting slot
            // gets null and shows nothing; with an error the message appears under the field.
            OutlinedTextField(
                value = form.priceInput,
                onValueChange = { s -> viewModel.formState.update { it.copy(priceInput = s) } },
                label = { Text("Unit price") },
                isError = form.priceError != null,
                supportingText = form.priceError?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = form.skuInput,
                onValueChange = { s -> viewModel.formState.update { it.copy(skuInput = s) } },
                label = { Text("SKU (optional)") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Row(
                Modifier.fillMaxWidth().padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("Track stock")
                // Turning tracking off only hides the two stock fields below; stockInput and
                // lowStockThresholdInput keep their values in the form and go with the next save.
                Switch(
                    checked = form.trackStockInput,
                    onCheckedChange = { on -> viewModel.formState.update { it.copy(trackStockInput = on) } },
                )
            }
            if (form.trackStockInput) {
                OutlinedTextField(
                    value = form.stockInput,
                    onValueChange = { s -> viewModel.formState.update { it.copy(stockInput = s) } },
                    label = { Text("Quantity in stock") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = form.lowStockThresholdInput,
                    onValueChange = { s -> viewModel.formState.update { it.copy(lowStockThresholdInput = s) } },
                    label = { Text("Low-stock alert at (optional)") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Spacer(Modifier.height(16.dp))
            // The click reads formStateReadOnly.value at that moment rather than the form captured
            // at composition, so the latest edits are saved. The button is disabled while isSaving
            // is true, which blocks a second save.
            Button(
                onClick = { viewModel.saveProduct(viewModel.formStateReadOnly.value) },
                enabled = !form.isSaving,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("Save")
            }
        }
    }
    // The dialog is drawn after the Scaffold and over it. Dismissing it or pressing Cancel only
    // clears the flag.
    if (confirmDelete) {
        // Delete closes the dialog before asking the view model to delete the current form. The
        // screen is left only later, when isDeleted turns true.
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            title = { Text("Delete product?") },
            text = { Text("${form.nameInput} will be removed from your products.") },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = false
                    viewModel.deleteProduct(viewModel.formStateReadOnly.value)
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { confirmDelete = false }) { Text("Cancel") } },
        )
    }
}
