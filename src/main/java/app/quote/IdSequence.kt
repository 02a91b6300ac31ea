/*
 * One process-wide atomic counter, starting at 1, shared across threads.
 */
package app.quote

import java.util.concurrent.atomic.AtomicLong

/** Hands out the keys that tell the editor's line items apart. */
object IdSequence {
    @JvmField
    val counter = AtomicLong(1L)
}
