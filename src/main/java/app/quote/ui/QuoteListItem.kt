/*
 * Lets the quote list call the shared quote card as a plain composable that takes the quote, a
 * click handler and an optional modifier.
 */
package app.quote.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.ui.compose2.AppComposables
import com.lorrivex.quickquote.data.db.entity.Quote

/** One quote in the quotes list: the card AppComposables.quoteListItem draws (number, customer, date, total, status). */
@Composable
fun QuoteListItem(quote: Quote, onClick: () -> Unit, modifier: Modifier?) {
    // The current composer goes through S.p_2, with 0 as the changed value.
    AppComposables.quoteListItem(quote, onClick, modifier, S.p_2(currentComposer), 0)
}
