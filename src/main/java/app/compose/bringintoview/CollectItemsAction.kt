/*
 * A one-method callback that takes a value and a continuation.
 */
package app.compose.bringintoview

import kotlin.coroutines.Continuation

/** The suspend action a scroll request resumes into. */
interface CollectItemsAction {
    fun a(value: Any?, continuation: Continuation<Any?>): Any?
}
