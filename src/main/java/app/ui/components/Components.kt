/*
 * Provides the app's small display and button composables. Each is paired with a JVM-renamed entry
 * that takes a composer and changed flags and runs the ordinary composable through
 * S.p_2(composer).call. None takes a Modifier, so padding, width and height are fixed inside each
 * component, and callers supply only the text and click handlers.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// The app's small text components. Each has an ordinary composable and an entry with the
// (composer, changed) shape the restart lambdas call.

/** A label above its value. */
@Composable
fun LabeledValue(label: String, value: String) {
    // The label comes first in a muted labelMedium style, then the value in bodyLarge, with 4dp
    // above and below the pair.
    Column(Modifier.padding(vertical = 4.dp)) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        Text(value, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * Same shape as every entry below: the call renders the ordinary composable with the given label
 * and value.
 */
@JvmName("LabeledValueEntry")
fun LabeledValue(label: String, value: String, composer: Composer, changed: Int) {
    S.p_2(composer).call { LabeledValue(label, value) }
}

/** A totals line: the label on the left, the amount on the right. */
@Composable
fun SummaryRow(label: String, value: String) {
    // SpaceBetween pushes the label and the amount to opposite edges of the full width, for
    // example "Subtotal" at the left and "100.00" at the right.
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, style = MaterialTheme.typography.bodyMedium)
        Text(value, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
    }
}

@JvmName("SummaryRowEntry")
fun SummaryRow(label: String, value: String, composer: Composer, changed: Int) {
    S.p_2(composer).call { SummaryRow(label, value) }
}

/** A section's title with a muted line under it. */
@Composable
fun SectionHeader(title: String, subtitle: String) {
    // More space above (16dp) than below (8dp) sets the header apart from the section before it.
    Column(Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 8.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}

@JvmName("SectionHeaderEntry")
fun SectionHeader(title: String, subtitle: String, composer: Composer, changed: Int) {
    S.p_2(composer).call { SectionHeader(title, subtitle) }
}

/** A card with a title and a message. */
@Composable
fun InfoCard(title: String, message: String) {
    // Full width with 16dp inner padding, and the message muted under the title.
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@JvmName("InfoCardEntry")
fun InfoCard(title: String, message: String, composer: Composer, changed: Int) {
    S.p_2(composer).call { InfoCard(title, message) }
}

/** A figure in large type with its caption under it, centred. */
@Composable
fun StatItem(label: String, value: String) {
    // The value comes first, above its label, and both are centred in the column.
    Column(Modifier.padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
    }
}

@JvmName("StatItemEntry")
fun StatItem(label: String, value: String, composer: Composer, changed: Int) {
    S.p_2(composer).call { StatItem(label, value) }
}

/** "key: value" on one line, the key in bold. */
@Composable
fun KeyValueText(key: String, value: String) {
    // The key text carries the colon and space, so "Total" and "5" read "Total: 5".
    Row(Modifier.padding(vertical = 2.dp)) {
        Text("$key: ", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
        Text(value, style = MaterialTheme.typography.bodyMedium)
    }
}

@JvmName("KeyValueTextEntry")
fun KeyValueText(key: String, value: String, composer: Composer, changed: Int) {
    S.p_2(composer).call { KeyValueText(key, value) }
}

/** A title over a body text. */
@Composable
fun TitledText(title: String, text: String) {
    // Unlike LabeledValue, the title here is the emphasised line and the body is plain.
    Column(Modifier.padding(vertical = 4.dp)) {
        Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}

@JvmName("TitledTextEntry")
fun TitledText(title: String, text: String, composer: Composer, changed: Int) {
    S.p_2(composer).call { TitledText(title, text) }
}

/** A full-width primary button. */
@Composable
fun ActionButton(label: String, onClick: () -> Unit) {
    // Full width and 48dp tall, slightly lower than the account screens' 52dp PrimaryButton.
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth().height(48.dp)) { Text(label) }
}

@JvmName("ActionButtonEntry")
fun ActionButton(label: String, onClick: () -> Unit, composer: Composer, changed: Int) {
    S.p_2(composer).call { ActionButton(label, onClick) }
}

/** A text button styled as a link. */
@Composable
fun LinkButton(label: String, onClick: () -> Unit) {
    // Without fillMaxWidth, the link is only as wide as its text.
    TextButton(onClick = onClick) { Text(label) }
}

@JvmName("LinkButtonEntry")
fun LinkButton(label: String, onClick: () -> Unit, composer: Composer, changed: Int) {
    S.p_2(composer).call { LinkButton(label, onClick) }
}
