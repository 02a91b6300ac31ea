/*
 * Screen snapshot; the initial value has null data and profile with isLoading true.
 */
package app.quote.preview

import app.document.QuoteWithItems
import com.lorrivex.quickquote.data.db.entity.BusinessProfile

data class QuotePreviewUiState(
    val data: QuoteWithItems?,
    val businessProfile: BusinessProfile?,
    val isLoading: Boolean,
)
