/*
 * Adapts a content lambda to a plain Composer call: it wraps the composer and passes changed 0
 * instead of the value it was given.
 */
package app.ui.compose

import androidx.compose.runtime.Composer

/** An icon slot's content (kinds 7 and 8): the content lambda on the wrapped composer. */
class SlotContentLambda(private val content: (S.p_2, Int) -> Unit, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = content(S.p_2(composer), 0)
}
