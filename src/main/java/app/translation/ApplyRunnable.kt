/*
 * A Runnable that captures the delegate and a set of translation responses keyed by virtual id.
 * When run, it hands both to ViewTranslator.applyResponses.
 */
package app.translation

import android.util.LongSparseArray
import android.view.translation.ViewTranslationResponse

/** Kind 0: applies translation responses on the main thread. */
class ApplyRunnable(
    private val kind: Int,
    private val delegate: AccessibilityDelegate,
    private val values: LongSparseArray<ViewTranslationResponse>,
) : Runnable {
    override fun run() = ViewTranslator.applyResponses(delegate, values)
}
