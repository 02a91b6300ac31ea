/*
 * Holds the purchase flow's state as a MutableStateFlow that the screen both reads and updates,
 * seeded from the route's plan id. It also exposes the business name from the profile flow for the
 * confirmation message. choosePlan is the only step change the view model makes itself.
 */
package app.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.PlanPurchaseUiState
import app.auth.PurchaseStep
import app.auth.Plan
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * The plan-purchase screen's view model. A [planId] from the route (e.g. on coming back from
 * log-in) opens that plan's payment step directly.
 */
class SubscriptionViewModel(
    planId: String?,
    profile: Flow<BusinessProfile?>,
) : ViewModel() {

    /**
     * All Plan enum entries in declaration order, which is also the order of the plan cards.
     */
    val plans: List<Plan> = Plan.entries

    /**
     * Matched exactly against the enum constant's name. A null, unknown or differently cased id
     * gives null, and the flow then starts at plan picking.
     */
    private val initialPlan = plans.firstOrNull { it.name == planId }

    val uiState = MutableStateFlow(
        PlanPurchaseUiState(
            step = if (initialPlan != null) PurchaseStep.PAY_CONFIRM else PurchaseStep.PICK_PLAN,
            selectedPlan = initialPlan,
        )
    )

    /** The business the plan is for, named in the WhatsApp confirmation. */
    val businessName: StateFlow<String?> =
        profile.map { it?.businessName }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Picks [plan] and moves on to paying for it. */
    fun choosePlan(plan: Plan) {
        // Sets the step and the plan in one atomic update, so no collector sees PAY_CONFIRM paired
        // with the previous plan.
        uiState.update { it.copy(step = PurchaseStep.PAY_CONFIRM, selectedPlan = plan) }
    }
}
