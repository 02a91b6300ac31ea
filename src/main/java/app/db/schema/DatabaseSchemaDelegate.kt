/*
 * Builds the whole schema from one compact text spec. Tables turns each table's column string into
 * CREATE statements and into the TableInfo that Room compares against. The delegate uses both for
 * Room's open helper: it creates every table plus Room's master table, drops the tables on
 * destructive migration, turns foreign keys on at open and checks each table during validation.
 * Creation and validation come from the same spec, so an edit there changes both together.
 */
package app.db.schema

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lorrivex.quickquote.data.db.AppDatabase

/**
 * The nine tables, column by column, in the order the readers and writers use them: a type letter
 * (I = INTEGER, R = REAL, T = TEXT) and `!` for NOT NULL. `id` is the primary key everywhere; it is
 * generated for every table except business_profile, whose one row is always id 1.
 */
internal object Tables {
    /**
     * Appended last to every table, so each one ends with nullable syncId and deletedAt columns.
     */
    private const val SYNC = "syncId T, deletedAt I"
    /**
     * Shared by the three item tables after their id and parent column: seven columns, so
     * quote_items has nine.
     */
    private const val ITEM = "description T!, quantity R!, unitPrice R!, lineTotal R!, sortOrder I!, $SYNC"
    private const val MONEY = "vatEnabled I!, vatRate R!, discountType T!, discountValue R!, subtotal R!, discountAmount R!, vatAmount R!, total R!"
    private const val CUSTOMER = "customerName T!, customerPhone T!, customerEmail T, customerAddress T"

    /**
     * A linked map keeps insertion order, so creation, dropping and validation all walk the tables
     * in this order.
     */
    private val spec = linkedMapOf(
        "business_profile" to "id I!, businessName T!, ownerName T!, phone T!, whatsappNumber T!, email T!, address T!, vatNumber T, registrationNumber T, logoUri T, bankName T, accountHolder T, accountNumber T, branchCode T, accountType T, $SYNC",
        "customers" to "id I!, name T!, phone T!, email T, address T, createdAt I!, updatedAt I!, $SYNC",
        "quotes" to "id I!, quoteNumber T!, customerId I, $CUSTOMER, quoteDate I!, validUntil I!, $MONEY, notes T, paymentTerms T, status T!, createdAt I!, updatedAt I!, $SYNC",
        "quote_items" to "id I!, quoteId I!, $ITEM",
        "invoices" to "id I!, invoiceNumber T!, sourceQuoteId I, customerId I, $CUSTOMER, invoiceDate I!, dueDate I!, $MONEY, notes T, paymentTerms T, status T!, paidAt I, createdAt I!, updatedAt I!, $SYNC",
        "invoice_items" to "id I!, invoiceId I!, $ITEM",
        "products" to "id I!, name T!, unitPrice R!, sku T, trackStock I!, stockQuantity R!, lowStockThreshold R, imageUri T, createdAt I!, updatedAt I!, $SYNC",
        "sales" to "id I!, saleNumber T!, customerId I, customerName T!, saleDate I!, $MONEY, paymentMethod T!, notes T, createdAt I!, amountTendered R, changeGiven R, $SYNC",
        "sale_items" to "id I!, saleId I!, productId I, $ITEM",
    )

    /** Item tables belong to their document: deleting the document deletes its items. */
    private val parents = mapOf(
        "quote_items" to ("quoteId" to "quotes"),
        "invoice_items" to ("invoiceId" to "invoices"),
        "sale_items" to ("saleId" to "sales"),
    )

    val names: Set<String> get() = spec.keys

    private fun parse(table: String): List<Triple<String, String, Boolean>> =
        spec.getValue(table).split(", ").map { col ->
            val (name, type) = col.split(" ")
            val affinity = when (type[0]) { 'I' -> "INTEGER"; 'R' -> "REAL"; else -> "TEXT" }
            Triple(name, affinity, type.endsWith("!"))
        }

    fun columns(table: String): List<String> = parse(table).map { it.first }

    fun count(table: String): Int = parse(table).size

    /**
     * For quote_items this gives a CREATE TABLE with `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT
     * NULL and a foreign key to quotes, followed by a second statement that creates
     * index_quote_items_quoteId.
     */
    fun createSql(table: String): List<String> {
        val cols = parse(table).joinToString(", ") { (name, type, notNull) ->
            val key = when {
                name != "id" -> ""
                // business_profile gets a primary key without AUTOINCREMENT; every other table
                // gets AUTOINCREMENT.
                table == "business_profile" -> " PRIMARY KEY"
                else -> " PRIMARY KEY AUTOINCREMENT"
            }
            "`$name` $type$key${if (notNull) " NOT NULL" else ""}"
        }
        val parent = parents[table]
        // Deleting a document cascades to its items only while foreign keys are on, which onOpen
        // does.
        val fk = parent?.let { (col, ref) -> ", FOREIGN KEY(`$col`) REFERENCES `$ref`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE" } ?: ""
        val index = parent?.let { (col, _) -> "CREATE INDEX IF NOT EXISTS `index_${table}_$col` ON `$table` (`$col`)" }
        return listOfNotNull("CREATE TABLE IF NOT EXISTS `$table` ($cols$fk)", index)
    }

    /**
     * Must describe exactly what createSql creates, because onValidateSchema compares the two with
     * equals. The id column gets primary-key position 1 and every other column 0.
     */
    fun expected(table: String): TableInfo {
        val columns = parse(table).associate { (name, type, notNull) ->
            name to TableInfo.Column(name, type, notNull, if (name == "id") 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
        }
        val parent = parents[table]
        // The arguments run onDelete CASCADE, then onUpdate NO ACTION, which matches the SQL.
        val fks = parent?.let { (col, ref) -> setOf(TableInfo.ForeignKey(ref, "CASCADE", "NO ACTION", listOf(col), listOf("id"))) } ?: emptySet()
        val indices = parent?.let { (col, _) -> setOf(TableInfo.Index("index_${table}_$col", false, listOf(col), listOf("ASC"))) } ?: emptySet()
        return TableInfo(table, columns, fks, indices)
    }
}

/** Creates, opens and checks the schema of [database] for Room's open helper. */
class DatabaseSchemaDelegate(private val database: AppDatabase) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        Tables.names.flatMap { Tables.createSql(it) }.forEach { db.execSQL(it) }
        // Room's open helper reads the identity hash from this table to recognize a schema it
        // created.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        Tables.names.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
        database.callbacks { it.onDestructiveMigration(db) }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.callbacks { it.onCreate(db) }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        // SQLite keeps this setting per connection, so the cascades depend on it being set at
        // every open.
        db.execSQL("PRAGMA foreign_keys = ON")
        database.opened(db)
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for (table in Tables.names) {
            val expected = Tables.expected(table)
            val found = TableInfo.read(db, table)
            // The first table that differs ends the check, and the message carries both
            // descriptions.
            if (expected != found) {
                return RoomOpenHelper.ValidationResult(false, "$table(${AppDatabase::class.java.name}).\n Expected:\n$expected\n Found:\n$found")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    companion object {
        /** The hash that AppDatabase_Impl hands to Room's open helper. */
        const val IDENTITY_HASH = "2841a308de343fecfe55f2bf21a61796"
    }
}
