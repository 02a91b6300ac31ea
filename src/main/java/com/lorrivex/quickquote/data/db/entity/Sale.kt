/*
 * Holds one sale row: the customer, pricing inputs with their computed amounts, the payment method
 * and, optionally, cash tendered and change.
 */
package com.lorrivex.quickquote.data.db.entity

import app.model.DiscountType
import app.model.PaymentMethod

/**
 * amountTendered and changeGiven default to null, as do syncId and deletedAt; customerId may also
 * be null.
 */
data class Sale(
    val id: Long = 0,
    val saleNumber: String,
    val customerId: Long?,
    val customerName: String,
    val saleDate: Long,
    val vatEnabled: Boolean,
    val vatRate: Double,
    val discountType: DiscountType,
    val discountValue: Double,
    val subtotal: Double,
    val discountAmount: Double,
    val vatAmount: Double,
    val total: Double,
    val paymentMethod: PaymentMethod,
    val notes: String?,
    val createdAt: Long,
    val amountTendered: Double? = null,
    val changeGiven: Double? = null,
    val syncId: String? = null,
    val deletedAt: Long? = null,
)
