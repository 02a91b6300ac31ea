/*
 * Holds one invoice row: the customer's details copied onto it, the pricing inputs with their
 * computed amounts, and its status and payment time.
 */
package com.lorrivex.quickquote.data.db.entity

import app.model.DiscountType
import app.model.InvoiceStatus

/**
 * sourceQuoteId and customerId may be null; id defaults to 0, and syncId and deletedAt default to
 * null.
 */
data class Invoice(
    val id: Long = 0,
    val invoiceNumber: String,
    val sourceQuoteId: Long?,
    val customerId: Long?,
    val customerName: String,
    val customerPhone: String,
    val customerEmail: String?,
    val customerAddress: String?,
    val invoiceDate: Long,
    val dueDate: Long,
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
    val status: InvoiceStatus,
    val paidAt: Long?,
    val createdAt: Long,
    val updatedAt: Long,
    val syncId: String? = null,
    val deletedAt: Long? = null,
)
