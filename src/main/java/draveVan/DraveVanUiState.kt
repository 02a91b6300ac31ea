/*
 * Holds one immutable snapshot of a business profile form: contact and registration fields, an
 * optional logo URI, bank details, four nullable field errors and save flags.
 */
package draveVan

/**
 * Every property is a val, so an update goes through copy() and yields a new state.
 */
data class DraveVanUiState(
    val businessName: String,
    val ownerName: String,
    val phone: String,
    val whatsappNumber: String,
    val email: String,
    val address: String,
    val vatNumber: String,
    val registrationNumber: String,
    val logoUri: String?,
    // Bank details
    val bankName: String,
    val accountHolder: String,
    val accountNumber: String,
    val branchCode: String,
    val accountType: String,
    // Validation errors
    val businessNameError: String?,
    val ownerNameError: String?,
    val phoneError: String?,
    val emailError: String?,
    // Save state
    val isSaving: Boolean,
    val saved: Boolean
)
