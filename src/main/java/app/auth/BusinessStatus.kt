package app.auth

/** The signed-in account's trial/licence state. */
data class BusinessStatus(
    val status: String,
    val trialStartedAt: Long?,
    val validUntil: Long?,
    val isActive: Boolean,
)
