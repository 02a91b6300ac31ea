package app.auth

/**
 * Failure case of this package's Result; the message is its only payload.
 */
data class Failure(val message: String) : Result()
