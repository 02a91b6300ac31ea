/*
 * Holds what the receipt preview shows. A null data makes the send, share and print actions stop
 * early, and a null profile gives an empty business name.
 */
package app.billing.sales

import app.document.SaleWithItems
import com.lorrivex.quickquote.data.db.entity.BusinessProfile

internal data class ReceiptPreviewUiState(
    val saleId: Long,
    val data: SaleWithItems?,
    val businessProfile: BusinessProfile?,
    val isLoading: Boolean
)
