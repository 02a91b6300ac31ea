/*
 * A restart function that re-runs AppComposables.quoteListItem with the captured quote, click
 * handler and modifier.
 */
package app.translation

import app.ui.compose2.AppComposables
import com.lorrivex.quickquote.data.db.entity.Quote

/** Restart lambda of AppComposables.quoteListItem (kind 21). */
class QuoteListItemRecomposer(
    private val quote: Quote,
    private val onClick: () -> Any?,
    private val modifier: androidx.compose.ui.Modifier?,
    private val changed: Int,
    private val kind: Int,
) : (S.p_2, Int) -> Unit {
    override fun invoke(composer: S.p_2, number: Int) {
        // Every kind takes the same branch. changed or 1 sets the lowest bit before the value is
        // passed to S.q_2.V.
        when (kind) {
            else -> AppComposables.quoteListItem(quote, onClick, modifier, composer, S.q_2.V(changed or 1))
        }
    }
}
