/*
 * Provides the stateless form pieces used by the invoice and document editors. Each piece takes
 * its values and callbacks from the caller and keeps no state, so shown text changes only after
 * the caller feeds the new value back. Error strings, when present, both mark a field invalid and
 * appear as its supporting text. Every composable has a non-composable overload with extra
 * composer and changed parameters, which passes the remaining arguments to it through
 * composer.call.
 */
package app.invoicescreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.createinvoice.InvoiceItemDraft
import app.document.DocumentDraft
import app.documents.Formats
import com.lorrivex.quickquote.R

/*
 * The invoice editor's widgets under the names their restart wrappers use (app.quote.*Wrapper, the
 * invoice modes), each as a composable with a (composer, changed) entry.
 */

/** An invoice line: description (with remove when [canRemove]), then quantity and unit price. */
@Composable
fun InvoiceLineItemRow(
    item: InvoiceItemDraft,
    canRemove: Boolean,
    onDescriptionChange: (String) -> Unit,
    onQuantityChange: (String) -> Unit,
    onPriceChange: (String) -> Unit,
    onRemove: () -> Unit,
) {
    // Every field is controlled: it shows the item's strings and reports edits upward, so the row
    // changes only after the caller replaces item.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = item.description,
                onValueChange = onDescriptionChange,
                label = { Text(stringResource(R.string.item_description)) },
                isError = item.descriptionError != null,
                supportingText = item.descriptionError?.let { { Text(it) } },
                modifier = Modifier.weight(1f),
            )
            // Without canRemove no button is drawn, and the description field keeps the whole row.
            if (canRemove) {
                IconButton(onClick = onRemove) { Icon(Icons.Filled.Close, contentDescription = "Remove") }
            }
        }
        // Quantity and price split the row equally by weight and open a decimal keyboard. Their
        // values remain unparsed text.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                value = item.quantity,
                onValueChange = onQuantityChange,
                label = { Text(stringResource(R.string.quantity)) },
                isError = item.quantityError != null,
                supportingText = item.quantityError?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                modifier = Modifier.weight(1f),
            )
            OutlinedTextField(
                value = item.unitPrice,
                onValueChange = onPriceChange,
                label = { Text(stringResource(R.string.unit_price)) },
                isError = item.priceError != null,
                supportingText = item.priceError?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Passes the same six arguments to the composable version through composer.call.
 */
fun InvoiceLineItemRow(
    item: InvoiceItemDraft,
    canRemove: Boolean,
    onDescriptionChange: (String) -> Unit,
    onQuantityChange: (String) -> Unit,
    onPriceChange: (String) -> Unit,
    onRemove: () -> Unit,
    composer: S.p_2,
    changed: Int,
) = composer.call { InvoiceLineItemRow(item, canRemove, onDescriptionChange, onQuantityChange, onPriceChange, onRemove) }

/** The chosen customer: name, detail and a "Change" action. */
@Composable
fun InvoiceSelectorField(name: String, detail: String, onChange: () -> Unit) {
    // The name column takes the spare width, so a long name wraps instead of pushing the Change
    // button off the row.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(name, fontWeight = FontWeight.SemiBold)
            // A blank detail draws no second line at all, rather than an empty one.
            if (detail.isNotBlank()) Text(detail, style = MaterialTheme.typography.bodySmall)
        }
        TextButton(onClick = onChange) { Text("Change") }
    }
}

/**
 * Forwards to the composable version through composer.call.
 */
fun InvoiceSelectorField(name: String, detail: String, onChange: () -> Unit, composer: S.p_2, changed: Int) =
    composer.call { InvoiceSelectorField(name, detail, onChange) }

/** A label with its value on one row; a tap runs [onClick]. */
@Composable
fun DetailRow(label: String, value: String, onClick: () -> Unit) {
    // clickable comes before padding, so the 8 dp vertical padding lies inside the tap target and
    // its ripple.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(label)
        Text(value)
    }
}

fun DetailRow(label: String, value: String, onClick: () -> Unit, composer: S.p_2, changed: Int) =
    composer.call { DetailRow(label, value, onClick) }

/** A selectable chip (the percent/fixed discount choice). */
@Composable
fun InvoiceSelectableChip(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // Passes straight through to FilterChip; selection follows the caller's selected flag only.
    FilterChip(selected = selected, onClick = onClick, label = { Text(text) }, modifier = modifier)
}

fun InvoiceSelectableChip(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier, composer: S.p_2, changed: Int) =
    composer.call { InvoiceSelectableChip(text, selected, onClick, modifier) }

/**
 * The totals: subtotal; the discount (as a minus) only when there is one; VAT only when enabled;
 * a divider and the total in bold.
 */
@Composable
fun InvoiceTotalsSummary(subtotal: Double, discount: Double, vat: Double, vatEnabled: Boolean, total: Double) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        SummaryLine(stringResource(R.string.subtotal), Formats.formatCurrency(subtotal))
        if (discount > 0) SummaryLine(stringResource(R.string.discount), "-" + Formats.formatCurrency(discount))
        if (vatEnabled) SummaryLine(stringResource(R.string.vat), Formats.formatCurrency(vat))
        HorizontalDivider()
        // The divider separates the total, which is drawn through SummaryLine's bold style.
        SummaryLine(stringResource(R.string.total), Formats.formatCurrency(total), bold = true)
    }
}

fun InvoiceTotalsSummary(subtotal: Double, discount: Double, vat: Double, vatEnabled: Boolean, total: Double, composer: S.p_2, changed: Int) =
    composer.call { InvoiceTotalsSummary(subtotal, discount, vat, vatEnabled, total) }

@Composable
private fun SummaryLine(label: String, value: String, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, fontWeight = if (bold) FontWeight.Bold else null)
        Text(value, fontWeight = if (bold) FontWeight.Bold else null, color = if (bold) MaterialTheme.colorScheme.primary else Color.Unspecified)
    }
}

/**
 * A dialog editing a document's text: the text field, save ([onConfirm]), delete when [canDelete],
 * and cancel ([onDismiss], also on dismissing the dialog).
 */
@Composable
fun DocumentEditorContent(
    draft: DocumentDraft,
    canDelete: Boolean,
    onDismiss: () -> Unit,
    onTextChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onDelete: () -> Unit,
) {
    // The field is controlled by draft.text, so typed text shows only once the caller applies
    // onTextChange to the draft. Save calls onConfirm but does not close the dialog; hiding it is
    // left to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { OutlinedTextField(value = draft.text, onValueChange = onTextChange, modifier = Modifier.fillMaxWidth()) },
        confirmButton = { TextButton(onClick = onConfirm) { Text("Save") } },
        dismissButton = {
            Row {
                // Delete sits before Cancel, in the error colour, and only when canDelete is true.
                if (canDelete) {
                    TextButton(onClick = onDelete) { Text("Delete", color = MaterialTheme.colorScheme.error) }
                }
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
            }
        },
    )
}

/**
 * Forwards to the composable version through composer.call.
 */
fun DocumentEditorContent(
    draft: DocumentDraft,
    canDelete: Boolean,
    onDismiss: () -> Unit,
    onTextChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onDelete: () -> Unit,
    composer: S.p_2,
    changed: Int,
) = composer.call { DocumentEditorContent(draft, canDelete, onDismiss, onTextChange, onConfirm, onDelete) }
