/*
 * Declares the Room database's DAO accessors and its own open step. When the schema delegate
 * reports the file open, opened stores the handle, starts invalidation tracking and then notifies
 * each registered callback.
 */
package com.lorrivex.quickquote.data.db

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.dao.BusinessProfileDao
import app.dao.CustomerDaoImpl
import app.dao.InvoiceDaoImpl
import app.dao.InvoiceItemDaoImpl
import app.dao.ProductDao
import app.dao.QuoteDao
import app.dao.QuoteItemDao
import app.dao.SaleDao
import app.dao.SaleItemDao

/**
 * The app's Room database; AppDatabase_Impl builds it, so it is opened with
 * `Room.databaseBuilder(context, AppDatabase::class.java, name)` without the annotation processor.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun businessProfileDao(): BusinessProfileDao
    abstract fun customerDao(): CustomerDaoImpl
    abstract fun quoteDao(): QuoteDao
    abstract fun quoteItemDao(): QuoteItemDao
    abstract fun invoiceDao(): InvoiceDaoImpl
    abstract fun invoiceItemDao(): InvoiceItemDaoImpl
    abstract fun productDao(): ProductDao
    abstract fun saleDao(): SaleDao
    abstract fun saleItemDao(): SaleItemDao

    /**
     * A property view of businessProfileDao(); every read calls the accessor.
     */
    val businessProfileDao: BusinessProfileDao get() = businessProfileDao()

    /** Called by the schema delegate once the file is open: the work of a generated onOpen. */
    internal fun opened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        // Callbacks run last, after the handle and the tracker are in place, so onOpen sees a
        // tracked database.
        callbacks { it.onOpen(db) }
    }

    internal fun callbacks(each: (Callback) -> Unit) {
        // When no callbacks are registered (a null list), nothing runs.
        mCallbacks?.forEach(each)
    }
}
