/*
 * Holds one product: its name and price, an optional sku and image, and stock tracking with an
 * optional low-stock threshold.
 */
package com.lorrivex.quickquote.data.db.entity

data class Product(
    val id: Long = 0,
    val name: String,
    val unitPrice: Double,
    val sku: String?,
    val trackStock: Boolean,
    val stockQuantity: Double,
    val lowStockThreshold: Double?,
    val imageUri: String?,
    val createdAt: Long,
    val updatedAt: Long,
    val syncId: String? = null,
    val deletedAt: Long? = null,
)
