/*
 * Supplies the concrete Room database behind AppDatabase: it builds the SQLite open helper,
 * registers nine tables for change tracking, and hands out the DAOs. Each DAO accessor reads a
 * lazy field, so every DAO is built on first use with this database and then reused. The table
 * list in createInvalidationTracker and the deletes in clearAllTables name the same nine tables
 * and should change together.
 */
package com.lorrivex.quickquote.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.db.schema.DatabaseSchemaDelegate
import app.dao.BusinessProfileDao
import app.dao.CustomerDaoImpl
import app.dao.InvoiceDaoImpl
import app.dao.InvoiceItemDaoImpl
import app.dao.ProductDao
import app.dao.QuoteDao
import app.dao.QuoteItemDao
import app.dao.SaleDao
import app.dao.SaleItemDao

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls still build one instance; the
   * other DAO fields follow the same pattern.
   */
  private val _businessProfileDao: Lazy<BusinessProfileDao> = lazy {
    BusinessProfileDao(this)
  }

  private val _customerDao: Lazy<CustomerDaoImpl> = lazy {
    CustomerDaoImpl(this)
  }

  private val _quoteDao: Lazy<QuoteDao> = lazy {
    QuoteDao(this)
  }

  private val _quoteItemDao: Lazy<QuoteItemDao> = lazy {
    QuoteItemDao(this)
  }

  private val _invoiceDao: Lazy<InvoiceDaoImpl> = lazy {
    InvoiceDaoImpl(this)
  }

  private val _invoiceItemDao: Lazy<InvoiceItemDaoImpl> = lazy {
    InvoiceItemDaoImpl(this)
  }

  private val _productDao: Lazy<ProductDao> = lazy {
    ProductDao(this)
  }

  private val _saleDao: Lazy<SaleDao> = lazy {
    SaleDao(this)
  }

  private val _saleItemDao: Lazy<SaleItemDao> = lazy {
    SaleItemDao(this)
  }

  /**
   * The returned helper comes from the builder's configured factory, and schema creation and
   * checks go through DatabaseSchemaDelegate with its identity hash.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val helper = RoomOpenHelper(config,
        DatabaseSchemaDelegate(this), DatabaseSchemaDelegate.IDENTITY_HASH, "e8622f9c6b7eac7226a279ffafbbaa42")
    val configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, helper, false, false)
    return config.sqliteOpenHelperFactory.create(configuration)
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because no table here has shadow tables and no view reads these tables.
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "business_profile", "customers",
        "quotes", "quote_items", "invoices", "invoice_items", "products", "sales", "sale_items")
  }

  public override fun clearAllTables() {
    // Throws on the main thread, since the deletes below block.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Foreign-key checks wait until commit, so parent tables can be emptied before their item
      // tables without failing midway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `business_profile`")
      _db.execSQL("DELETE FROM `customers`")
      _db.execSQL("DELETE FROM `quotes`")
      _db.execSQL("DELETE FROM `quote_items`")
      _db.execSQL("DELETE FROM `invoices`")
      _db.execSQL("DELETE FROM `invoice_items`")
      _db.execSQL("DELETE FROM `products`")
      _db.execSQL("DELETE FROM `sales`")
      _db.execSQL("DELETE FROM `sale_items`")
      super.setTransactionSuccessful()
    } finally {
      // This runs even when a delete throws; if setTransactionSuccessful was not reached, every
      // delete rolls back.
      super.endTransaction()
      // The checkpoint folds the write-ahead log back into the main file, and VACUUM then shrinks
      // it. SQLite rejects VACUUM inside a transaction, so it is skipped while an outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    // Each DAO maps to an empty list, so none of them needs a type converter passed in through the
    // builder.
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(BusinessProfileDao::class.java, emptyList())
    _typeConvertersMap.put(CustomerDaoImpl::class.java, emptyList())
    _typeConvertersMap.put(QuoteDao::class.java, emptyList())
    _typeConvertersMap.put(QuoteItemDao::class.java, emptyList())
    _typeConvertersMap.put(InvoiceDaoImpl::class.java, emptyList())
    _typeConvertersMap.put(InvoiceItemDaoImpl::class.java, emptyList())
    _typeConvertersMap.put(ProductDao::class.java, emptyList())
    _typeConvertersMap.put(SaleDao::class.java, emptyList())
    _typeConvertersMap.put(SaleItemDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so this set and the list below stay empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    return HashSet<Class<out AutoMigrationSpec>>()
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out
      AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    return ArrayList<Migration>()
  }

  public override fun businessProfileDao(): BusinessProfileDao = _businessProfileDao.value

  public override fun customerDao(): CustomerDaoImpl = _customerDao.value

  public override fun quoteDao(): QuoteDao = _quoteDao.value

  public override fun quoteItemDao(): QuoteItemDao = _quoteItemDao.value

  public override fun invoiceDao(): InvoiceDaoImpl = _invoiceDao.value

  public override fun invoiceItemDao(): InvoiceItemDaoImpl = _invoiceItemDao.value

  public override fun productDao(): ProductDao = _productDao.value

  public override fun saleDao(): SaleDao = _saleDao.value

  public override fun saleItemDao(): SaleItemDao = _saleItemDao.value
}
