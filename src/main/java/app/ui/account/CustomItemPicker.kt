/*
 * Shows the till's dialog for adding an item typed in by hand. Three text fields feed remembered
 * string states, and nothing is parsed until the confirm button is pressed. If the entry is valid,
 * description, quantity and price go to onPick and the dialog closes through onDismiss. The
 * dismiss button only calls onDismiss.
 */
package app.ui.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.billing.sales.DialogButtonContent
import app.billing.sales.PickHandler
import com.lorrivex.quickquote.R

/**
 * The till's custom-item dialog: description, quantity and price. Add hands the item to onPick
 * when the description isn't blank and the quantity is above 0; an unreadable quantity counts as
 * 1 and an unreadable price as 0.
 */
@Composable
fun CustomItemPicker(onDismiss: () -> Unit, onPick: PickHandler) {
    // Plain remember rather than rememberSaveable, so typed values are lost if the dialog is
    // recreated.
    val description = remember { mutableStateOf("") }
    // Quantity starts at "1", so a quick entry needs only a description and a price.
    val quantity = remember { mutableStateOf("1") }
    val price = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Custom item") },
        text = {
            Column {
                OutlinedTextField(
                    value = description.value,
                    onValueChange = { description.value = it },
                    label = { Text(stringResource(R.string.item_description)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The decimal keyboard permits fractional quantities such as 1.5, and these are
                // passed on as is.
                OutlinedTextField(
                    value = quantity.value,
                    onValueChange = { quantity.value = it },
                    label = { Text(stringResource(R.string.quantity)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = price.value,
                    onValueChange = { price.value = it },
                    label = { Text(stringResource(R.string.unit_price)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val qty = quantity.value.toDoubleOrNull() ?: 1.0
                val unitPrice = price.value.toDoubleOrNull() ?: 0.0
                if (description.value.isNotBlank() && qty > 0) {
                    // The description is trimmed before it is handed on, while the blank check
                    // above already rejects text that is all whitespace. For example, "  Delivery
                    // " with quantity "2" and price "" gives ("Delivery", 2.0, 0.0).
                    onPick(description.value.trim(), qty, unitPrice)
                    // The dialog closes only after a valid pick. A quantity of "0" or "-1" keeps
                    // it open with its inputs, whereas "abc" parses to 1.0 and is accepted.
                    onDismiss()
                }
            }) { DialogButtonContent(0) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { DialogButtonContent(1) } },
    )
}
