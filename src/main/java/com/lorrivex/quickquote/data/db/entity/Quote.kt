/*
 * Holds one quote row: copied customer details, quote and expiry times, pricing inputs with their
 * computed amounts, and status.
 */
package com.lorrivex.quickquote.data.db.entity

import app.model.DiscountType
import app.model.QuoteStatus

/**
 * customerId, customerEmail, customerAddress, notes and paymentTerms may be null; id defaults to
 * 0, and syncId and deletedAt default to null.
 */
data class Quote(
    val id: Long = 0,
    val quoteNumber: String,
    val customerId: Long?,
    val customerName: String,
    val customerPhone: String,
    val customerEmail: String?,
    val customerAddress: String?,
    val quoteDate: Long,
    val validUntil: Long,
    val vatEnabled: Boolean,
    val vatRate: Double,
    val discountType: DiscountType,
    val discountValue: Double,
    val subtotal: Double,
    val discountAmount: Double,
    val vatAmount: Double,
    val total: Double,
    val notes: String?,
    val paymentTerms: String?,
    val status: QuoteStatus,
    val createdAt: Long,
    val updatedAt: Long,
    val syncId: String? = null,
    val deletedAt: Long? = null,
)
