/*
 * Renders the plan purchase flow as one of three states, chosen from the view model's step, the
 * selected plan and the stored log-in flag: the plan list, a log-in prompt, or EFT payment
 * instructions. Choosing a plan updates the view model's state before any navigation, so the
 * choice is already recorded when log-in returns. The payment button builds the WhatsApp
 * confirmation through PlanPurchaseAction and hands the text to sendWhatsAppMessage. The second
 * overload lets a caller that already holds a Composer emit the screen without being composable
 * itself.
 */
package app.subscription

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.auth.PurchaseStep
import app.billing.sales.PlanPurchaseAction
import app.ui.account.AccountScreens
import app.ui.compose.AuthPreferences
import kotlinx.coroutines.flow.update

/**
 * Route `subscription?planId=`: pick a plan, pay it by EFT, confirm on WhatsApp. Without an
 * account, choosing a plan leads to log-in first ([onLogin]); log-in comes back to this plan.
 */
@Composable
fun SubscriptionScreen(
    viewModel: SubscriptionViewModel,
    authPreferences: AuthPreferences,
    onBack: () -> Any?,
    onLogin: () -> Any?,
) {
    // Kept as the State object rather than unwrapped, because PlanPurchaseAction below takes the
    // State itself, while the content reads state.value.
    val state = viewModel.uiState.collectAsState()
    val loggedIn by authPreferences.isLoggedIn.collectAsState()
    val email by authPreferences.email.collectAsState()
    val businessName by viewModel.businessName.collectAsState()
    // The remembered holder is the same object on every recomposition. The next statement
    // overwrites it with the current log-in flag each time, so the holder passed to the back
    // action always tracks loggedIn.
    val isAuthenticated = remember { mutableStateOf(loggedIn) }
    isAuthenticated.value = loggedIn
    val context = LocalContext.current
    // The back action is rebuilt on each composition with kind 3, the view model, the back
    // callback, the log-in holder and the state. The system back gesture and the top-bar arrow
    // both invoke this same action.
    val goBack = PlanPurchaseAction(3, viewModel, onBack, isAuthenticated, state)
    BackHandler { goBack() }

    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().padding(4.dp)) {
            IconButton(onClick = { goBack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
            Text("Subscription", style = MaterialTheme.typography.titleLarge)
        }
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 16.dp)
        ) {
            val plan = state.value.selectedPlan
            // The plan list shows when the step is PICK_PLAN or no plan is selected. For example,
            // step PAY_CONFIRM with selectedPlan null still lands here.
            if (state.value.step == PurchaseStep.PICK_PLAN || plan == null) {
                Text("Choose a plan", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(4.dp))
                Text(
                    "Pay by EFT and confirm on WhatsApp.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // One card per plan, in the view model's list order.
                for (option in viewModel.plans) {
                    Spacer(Modifier.height(12.dp))
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(16.dp)) {
                            Text(option.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                            Text(option.price, style = MaterialTheme.typography.bodyMedium)
                            Spacer(Modifier.height(8.dp))
                            // choosePlan runs first and moves the step to PAY_CONFIRM. When not
                            // logged in, onLogin then navigates away, and the recomposed screen
                            // would show the log-in prompt with the plan already selected.
                            AccountScreens.PrimaryButton(
                                text = "Choose ${option.title}",
                                onClick = {
                                    viewModel.choosePlan(option)
                                    if (!loggedIn) onLogin()
                                },
                            )
                        }
                    }
                }
            } else if (!loggedIn) {
                // Reached with a plan chosen but no account. The selection stays in the view model
                // while the user logs in.
                Text("Log in first", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(4.dp))
                Text(
                    "Log in or create an account so the ${plan.title} plan can be linked to it.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(16.dp))
                AccountScreens.PrimaryButton(text = "Log in", onClick = { onLogin() })
                // Returning to the list only changes the step. selectedPlan is kept until another
                // choice overwrites it.
                AccountScreens.TextActionButton(
                    text = "Choose another plan",
                    onClick = { viewModel.uiState.update { it.copy(step = PurchaseStep.PICK_PLAN) } },
                )
            } else {
                // Shown only when a plan is selected, the step is not PICK_PLAN and the user is
                // logged in.
                Text("Pay by EFT", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(8.dp))
                Text("${plan.title}: ${plan.price}", style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(8.dp))
                // A null email leaves the payment reference in this text empty.
                Text(
                    "Pay by bank transfer (EFT) and use ${email ?: ""} as the payment reference. " +
                        "Then send us the confirmation on WhatsApp.",
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(16.dp))
                // On tap, the confirmation is built from the plan, the business name (the email
                // stands in when the profile has none) and the email, then sent through
                // sendWhatsAppMessage. The Boolean that call returns is dropped, so the callback
                // yields Unit.
                AccountScreens.PrimaryButton(
                    text = "I've paid — confirm on WhatsApp",
                    onClick = {
                        val userEmail = email ?: ""
                        PlanPurchaseAction(
                            2, plan, businessName ?: userEmail, userEmail,
                            { message: String -> sendWhatsAppMessage(context, message); Unit },
                        ).invoke()
                    },
                )
                AccountScreens.TextActionButton(
                    text = "Choose another plan",
                    onClick = { viewModel.uiState.update { it.copy(step = PurchaseStep.PICK_PLAN) } },
                )
            }
        }
    }
}

/** Entry for callers holding the composer (NavRouteContent, as BillingScreens.subscriptionScreen). */
@JvmName("SubscriptionScreenEntry")
fun SubscriptionScreen(
    viewModel: SubscriptionViewModel,
    authPreferences: AuthPreferences,
    onBack: () -> Any?,
    onLogin: () -> Any?,
    composer: Composer,
    changed: Int,
) {
    // Wraps the four-argument screen in a composable lambda and invokes it as a (Composer, Int)
    // function with the caller's composer, so a non-composable caller can still emit it.
    val content: @Composable () -> Unit = { SubscriptionScreen(viewModel, authPreferences, onBack, onLogin) }
    (content as Any as (Composer, Int) -> Unit)(composer, 1)
}
