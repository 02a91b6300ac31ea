/*
 * Runs one of several unrelated UI actions, chosen by kind, as a single no-argument function
 * object. The four untyped fields take a different role in each branch and are cast on use, so a
 * caller passing the wrong types for its kind gets a ClassCastException at invoke time. Branches
 * cover entering a line item, importing a picked file, composing a payment message, handling back
 * during a purchase, building a text field state, and forwarding to a dialog. Kind 4 returns the
 * new state; every other path returns Unit.
 */
package app.billing.sales

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.subscription.SubscriptionViewModel
import app.auth.PlanPurchaseUiState
import app.auth.PurchaseStep
import app.auth.Plan
import app.imports.ImportViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import Q.a
import Q.c
import W0.g
import androidx.activity.ComponentDialog
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import x.l
import x.m
import x.n
import x.p
import x.q
import x.r
import x.t

internal class PlanPurchaseAction(
    private val kind: Int,
    private val payload: Any?,
    private val state: Any?,
    private val uiState: Any?,
    private val callback: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // The field names do not match their roles here: callback holds the description, state
            // the quantity and uiState the price.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onPick = payload as (String, Double, Double) -> Unit
                @Suppress("UNCHECKED_CAST")
                val description = callback as MutableState<String>
                @Suppress("UNCHECKED_CAST")
                val quantity = state as MutableState<String>
                @Suppress("UNCHECKED_CAST")
                val price = uiState as MutableState<String>
                // An unparsable quantity defaults to 1 and an unparsable price to 0, so "abc" and ""
                // submit 1.0 and 0.0.
                val qty = quantity.value.toDoubleOrNull() ?: 1.0
                // Only the quantity is range-checked, so a price of "-5" is passed on as -5.0.
                val suppliedPrice = price.value.toDoubleOrNull() ?: 0.0
                // A blank description or a non-positive quantity such as "-2" submits nothing.
                if (description.value.isNotBlank() && qty > 0) {
                    // The description is trimmed before submission, so "  Chair " arrives as
                    // "Chair".
                    onPick(
                        description.value.trim(),
                        qty,
                        suppliedPrice
                    )
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val pickedUri = state as MutableState<Uri?>
                // Consume the picked URI once so it is not imported again.
                val pendingUri = pickedUri.value
                pickedUri.value = null
                if (pendingUri != null) {
                    val coroutineScope = payload as CoroutineScope
                    val importViewModel = uiState as ImportViewModel
                    val context = callback as Context
                    // The launch does not wait, so invoke returns before the import finishes.
                    coroutineScope.launch { importViewModel.importFromUri(context, pendingUri) }
                }
            }
            // Kind 2 only builds the text and hands it to the callback, which does the sending.
            2 -> {
                val doc = payload as Plan
                val userName = state as String
                val userEmail = uiState as String
                @Suppress("UNCHECKED_CAST")
                val onWhatsApp = callback as (String) -> Unit

                // For title "Pro Monthly" and price "R99 per month" this reads "Pro Monthly (R99 per month)".
                val docDetails = "${doc.title} (${doc.price})"
                val message = "Hi, I've paid for the $docDetails plan for $userName. " +
                        "My account email is $userEmail."
                onWhatsApp(message)
            }
            // Kind 3 decides what the back action does during a purchase.
            3 -> {
                val vm = payload as SubscriptionViewModel
                @Suppress("UNCHECKED_CAST")
                val onBack = state as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val isAuthenticated = uiState as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val currentState = callback as State<PlanPurchaseUiState>

                // While confirming a payment, back returns to plan selection instead of leaving.
                if (isAuthenticated.value && currentState.value.step == PurchaseStep.PAY_CONFIRM) {
                    // update applies the change atomically, and copy keeps every other field of
                    // the state as it was.
                    vm.uiState.update { it.copy(step = PurchaseStep.PICK_PLAN) }
                } else {
                    onBack.invoke()
                }
            }
            // Kind 4 builds the starting state for an amount field: a null amount gives empty
            // text, and the cursor starts at position 0.
            4 -> {
                val amountPaise = payload as Long?
                val settings = uiState as Q.u0_2
                val formatter = state as Q.a0_2
                val locale = callback as Locale

                val currentText = amountPaise?.let {
                    formatter.a(it, settings.c, locale)
                } ?: ""

                // A new state object is made on each call, so the caller must keep it to see later
                // edits.
                return mutableStateOf(TextFieldValue(currentText, TextRange(0, 0)))
            }
            // Kind 5 casts payload to the dialog and passes the other three fields on as they are.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                (payload as ComponentDialog).g(
                    state as () -> Unit,
                    uiState as DialogProperties,
                    callback as LayoutDirection
                )
            }
            else -> {
                // Any kind outside 0 to 5 lands here. When payload and uiState equal the two
                // stored values, it returns without writing; otherwise it stores both and then
                // rewrites the remaining fields in the order shown.
                val syncState = state as InfiniteTransition.TransitionAnimationState<*, *>
                if (payload == syncState.l && uiState == syncState.m) {
                    return Unit
                }
                syncState.l = payload
                syncState.m = uiState
                syncState.p = x.Y_2(callback as AnimationSpec<Any?>, syncState.n, payload, uiState, null)
                syncState.t.b.value = true
                syncState.q = false
                syncState.r = true
            }
        }
        return Unit
    }
}
