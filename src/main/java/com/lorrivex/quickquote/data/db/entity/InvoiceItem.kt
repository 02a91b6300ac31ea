/*
 * Holds one invoice line, linked by invoiceId, with its quantity, unit price, stored line total
 * and position.
 */
package com.lorrivex.quickquote.data.db.entity

data class InvoiceItem(
    val id: Long = 0,
    val invoiceId: Long,
    val description: String,
    val quantity: Double,
    val unitPrice: Double,
    val lineTotal: Double,
    val sortOrder: Int,
    val syncId: String? = null,
    val deletedAt: Long? = null,
)
