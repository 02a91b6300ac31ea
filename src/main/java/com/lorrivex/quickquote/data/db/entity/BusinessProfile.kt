package com.lorrivex.quickquote.data.db.entity

/** The single business profile row (id 1) that heads every document. */
data class BusinessProfile(
    val id: Int = 1,
    val businessName: String,
    val ownerName: String,
    val phone: String,
    val whatsappNumber: String,
    val email: String,
    val address: String,
    val vatNumber: String? = null,
    val registrationNumber: String? = null,
    val logoUri: String? = null,
    val bankName: String? = null,
    val accountHolder: String? = null,
    val accountNumber: String? = null,
    val branchCode: String? = null,
    val accountType: String? = null,
    val syncId: String? = null,
    val deletedAt: Long? = null,
)
