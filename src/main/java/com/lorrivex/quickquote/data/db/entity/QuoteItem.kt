/*
 * A quote's line: its quote id, description, quantity, unit price, line total and sort position.
 */
package com.lorrivex.quickquote.data.db.entity

data class QuoteItem(
    val id: Long = 0,
    val quoteId: Long,
    val description: String,
    val quantity: Double,
    val unitPrice: Double,
    val lineTotal: Double,
    val sortOrder: Int,
    val syncId: String? = null,
    val deletedAt: Long? = null,
)
