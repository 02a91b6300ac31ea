package app.auth

/**
 * Failure case of CodeRequestResult; the message is its only payload.
 */
data class Failure(val message: String) : CodeRequestResult()
