/*
 * The step the purchase flow is at, and the chosen plan.
 */
package app.auth

/** Choosing a plan, then paying by EFT and confirming on WhatsApp. */
enum class PurchaseStep { PICK_PLAN, PAY_CONFIRM }

/**
 * Starts at plan selection with no plan chosen.
 */
data class PlanPurchaseUiState(
    val step: PurchaseStep = PurchaseStep.PICK_PLAN,
    val selectedPlan: Plan? = null,
)
