/*
 * Holds the invoice preview's loaded invoice with items, business profile and loading flag.
 */
package app.invoice

import app.document.InvoiceWithItems
import com.lorrivex.quickquote.data.db.entity.BusinessProfile

data class InvoicePreviewUiState(
    val data: InvoiceWithItems?,
    val businessProfile: BusinessProfile?,
    val isLoading: Boolean,
)
