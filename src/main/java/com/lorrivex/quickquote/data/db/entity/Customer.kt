package com.lorrivex.quickquote.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A customer row in the `customers` table. Name and phone are required;
 * email and address are optional.
 */
@Entity(
    tableName = "customers",
)
/**
 * With autoGenerate, an id of 0 on insert lets SQLite assign the next row id.
 */
data class Customer(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val phone: String,
    val email: String?,
    val address: String?,
    val createdAt: Long,
    val updatedAt: Long = 0,
    val syncId: String? = null,
    val deletedAt: Long? = null,
)
