package app.auth

/** Outcome of asking the backend to e-mail a sign-in code. */
sealed class Result

/** The code was sent. */
object CodeSent : Result()

/** The backend refused because a code was requested too recently. */
object RateLimited : Result()
