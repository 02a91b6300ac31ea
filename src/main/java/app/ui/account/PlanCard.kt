/*
 * Shows one Plan as a card. The title and price are displayed exactly as given, and the caller
 * decides what choosing it does.
 */
package app.ui.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.auth.Plan

/** A plan's card: its name, its price and the button that chooses it. */
@Composable
fun PlanCard(plan: Plan, onChoose: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(plan.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            Text(plan.price, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(8.dp))
            // The button label repeats the title, so a plan titled "Pro" gives "Choose Pro". This
            // button never shows a loading state.
            AccountScreens.PrimaryButton(text = "Choose ${plan.title}", onClick = onChoose)
        }
    }
}
