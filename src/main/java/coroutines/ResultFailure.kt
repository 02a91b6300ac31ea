@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

/** CompletedExceptionally(cause, handled). */
internal typealias ResultFailure = kotlinx.coroutines.CompletedExceptionally
