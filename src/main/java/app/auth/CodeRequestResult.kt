package app.auth

/** Outcome of asking the backend to e-mail a sign-in code. */
sealed class CodeRequestResult

/** The code was sent. */
object CodeSent : CodeRequestResult()

/** The backend refused because a code was requested too recently. */
object RateLimited : CodeRequestResult()
