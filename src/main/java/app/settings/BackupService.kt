/*
 * Turns a BackupData into one JSON object and back, and connects that to BackupDataSource for
 * export and restore. toJson writes a version number, the profile or JSON null, and one array per
 * table. For each document table it also writes an array of item arrays in the same order as the
 * documents. fromJson reads the arrays back, treats a missing array as empty, and rebuilds the
 * item lists by document position. Every entity has a paired toJson/fromJson function, and their
 * key names must match exactly. Nullable fields are written as JSON null and read back through the
 * stringOrNull-style helpers.
 */
package app.settings

import app.documents.BackupData
import app.documents.INVOICE_ITEM_FACTORY
import app.documents.INVOICE_ITEM_TO_JSON
import app.documents.QUOTE_ITEM_FACTORY
import app.documents.QUOTE_ITEM_TO_JSON
import app.documents.SALE_ITEM_FACTORY
import app.documents.SALE_ITEM_TO_JSON
import app.model.DiscountType
import app.model.InvoiceStatus
import app.model.PaymentMethod
import app.model.QuoteStatus
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.Product
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.Sale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Backup export and import: every table as one JSON document. Customers, quotes, invoices,
 * products and sales keep their ids, so the links between them survive; line items carry no ids
 * and are re-linked by the position of their document (BackupData's itemsBy...Index lists).
 */
class BackupService(private val database: AppDatabase) {

    /** Reads every table and returns the backup as JSON text. */
    suspend fun createBackup(): String = toJson(BackupDataSource(database).read()).toString(2)

    /** Replaces all data with the backup in [content]; nothing is changed when it cannot be read. */
    suspend fun restore(content: String) {
        // The whole document is parsed before the database is touched. Malformed text or a missing
        // required key throws JSONException here, and an unknown enum name throws
        // IllegalArgumentException, so replaceAll never starts.
        val data = fromJson(JSONObject(content))
        // Each call builds a fresh BackupDataSource, which holds nothing but the database.
        BackupDataSource(database).replaceAll(data)
    }

    companion object {
        /**
         * This number is written into every backup, but fromJson does not read it, so every file
         * is parsed the same way.
         */
        const val VERSION = 1

        fun toJson(data: BackupData): JSONObject = JSONObject().apply {
            put("version", VERSION)
            // JSONObject.NULL is used because put with a null value removes the key. On the way
            // back, optJSONObject treats JSON null and a missing key alike as no profile.
            put("businessProfile", data.businessProfile?.let { profileToJson(it) } ?: JSONObject.NULL)
            put("customers", array(data.customers) { customerToJson(it) })
            put("quotes", array(data.quotes) { quoteToJson(it) })
            // These are nested arrays: quoteItems[i] holds the items of quotes[i], and the same
            // pattern applies to invoices and sales.
            put("quoteItems", array(data.itemsByQuoteIndex) { items -> array(items) { QUOTE_ITEM_TO_JSON(it) } })
            put("invoices", array(data.invoices) { invoiceToJson(it) })
            put("invoiceItems", array(data.itemsByInvoiceIndex) { items -> array(items) { INVOICE_ITEM_TO_JSON(it) } })
            put("products", array(data.products) { productToJson(it) })
            put("sales", array(data.sales) { saleToJson(it) })
            put("saleItems", array(data.itemsBySaleIndex) { items -> array(items) { SALE_ITEM_TO_JSON(it) } })
        }

        /**
         * The documents are parsed first because their counts size the item lists that follow.
         */
        fun fromJson(json: JSONObject): BackupData {
            // objects turns a missing array into an empty list, so a backup without quotes
            // restores no quotes instead of failing.
            val quotes = objects(json.optJSONArray("quotes")).map { quoteFromJson(it) }
            val invoices = objects(json.optJSONArray("invoices")).map { invoiceFromJson(it) }
            val sales = objects(json.optJSONArray("sales")).map { saleFromJson(it) }
            return BackupData(
                businessProfile = json.optJSONObject("businessProfile")?.let { profileFromJson(it) },
                customers = objects(json.optJSONArray("customers")).map { customerFromJson(it) },
                quotes = quotes,
                itemsByQuoteIndex = itemLists(json.optJSONArray("quoteItems"), quotes.size) { items(it, QUOTE_ITEM_FACTORY) },
                invoices = invoices,
                itemsByInvoiceIndex = itemLists(json.optJSONArray("invoiceItems"), invoices.size) { items(it, INVOICE_ITEM_FACTORY) },
                products = objects(json.optJSONArray("products")).map { productFromJson(it) },
                sales = sales,
                itemsBySaleIndex = itemLists(json.optJSONArray("saleItems"), sales.size) { items(it, SALE_ITEM_FACTORY) },
            )
        }

        /**
         * Maps a list into a JSONArray with the given converter. It serves both the entity lists
         * and the nested item lists.
         */
        private fun <T> array(list: List<T>, toJson: (T) -> Any): JSONArray =
            JSONArray().apply { list.forEach { put(toJson(it)) } }

        /**
         * getJSONObject throws when an element is not an object, and that aborts the restore.
         */
        private fun objects(array: JSONArray?): List<JSONObject> =
            if (array == null) emptyList() else List(array.length()) { array.getJSONObject(it) }

        /** One list of items per document; a missing list means a document without items. */
        private fun <T> itemLists(array: JSONArray?, count: Int, read: (JSONArray?) -> List<T>): List<List<T>> =
            List(count) { read(array?.optJSONArray(it)) }

        /**
         * Every item is rebuilt through the factory with lenient defaults. Missing numbers become
         * 0, and a missing sortOrder falls back to the item's position in its array, so the third
         * item gets 2.
         */
        private fun <T> items(array: JSONArray?, factory: (String, Double, Double, Double, Int) -> T): List<T> =
            objects(array).mapIndexed { i, item ->
                factory(
                    item.optString("description"),
                    item.optDouble("quantity", 0.0),
                    item.optDouble("unitPrice", 0.0),
                    item.optDouble("lineTotal", 0.0),
                    item.optInt("sortOrder", i),
                )
            }

        /**
         * Writes JSONObject.NULL for null values, so the key stays present and explicitly null
         * instead of being dropped.
         */
        private fun JSONObject.putNullable(key: String, value: Any?) = put(key, value ?: JSONObject.NULL)
        /**
         * A missing key and an explicit JSON null both read as Kotlin null, which mirrors
         * putNullable. The double and long variants below follow the same rule.
         */
        private fun JSONObject.stringOrNull(key: String): String? = if (has(key) && !isNull(key)) getString(key) else null
        private fun JSONObject.doubleOrNull(key: String): Double? = if (has(key) && !isNull(key)) getDouble(key) else null
        private fun JSONObject.longOrNull(key: String): Long? = if (has(key) && !isNull(key)) getLong(key) else null

        /**
         * The profile's id is not written; profileFromJson sets it to 1.
         */
        private fun profileToJson(p: BusinessProfile) = JSONObject().apply {
            put("businessName", p.businessName); put("ownerName", p.ownerName); put("phone", p.phone)
            put("whatsappNumber", p.whatsappNumber); put("email", p.email); put("address", p.address)
            putNullable("vatNumber", p.vatNumber); putNullable("registrationNumber", p.registrationNumber)
            putNullable("logoUri", p.logoUri); putNullable("bankName", p.bankName)
            putNullable("accountHolder", p.accountHolder); putNullable("accountNumber", p.accountNumber)
            putNullable("branchCode", p.branchCode); putNullable("accountType", p.accountType)
            putNullable("syncId", p.syncId)
        }

        /**
         * The id is fixed at 1, so a restored profile always goes to that row. businessName,
         * ownerName and phone are required, because getString throws when they are absent. The
         * other plain text fields fall back to optString's default.
         */
        private fun profileFromJson(j: JSONObject) = BusinessProfile(
            id = 1,
            businessName = j.getString("businessName"), ownerName = j.getString("ownerName"),
            phone = j.getString("phone"), whatsappNumber = j.optString("whatsappNumber"),
            email = j.optString("email"), address = j.optString("address"),
            vatNumber = j.stringOrNull("vatNumber"), registrationNumber = j.stringOrNull("registrationNumber"),
            logoUri = j.stringOrNull("logoUri"), bankName = j.stringOrNull("bankName"),
            accountHolder = j.stringOrNull("accountHolder"), accountNumber = j.stringOrNull("accountNumber"),
            branchCode = j.stringOrNull("branchCode"), accountType = j.stringOrNull("accountType"),
            syncId = j.stringOrNull("syncId"),
        )

        /**
         * Customer ids are written so that documents storing a customerId still point at the same
         * customer after a restore.
         */
        private fun customerToJson(c: Customer) = JSONObject().apply {
            put("id", c.id); put("name", c.name); put("phone", c.phone)
            putNullable("email", c.email); putNullable("address", c.address)
            put("createdAt", c.createdAt); put("updatedAt", c.updatedAt); putNullable("syncId", c.syncId)
        }

        /**
         * name and createdAt are required. A missing updatedAt becomes 0 through optLong, and a
         * missing phone falls back to optString's default instead of failing.
         */
        private fun customerFromJson(j: JSONObject) = Customer(
            id = j.getLong("id"), name = j.getString("name"), phone = j.optString("phone"),
            email = j.stringOrNull("email"), address = j.stringOrNull("address"),
            createdAt = j.getLong("createdAt"), updatedAt = j.optLong("updatedAt"), syncId = j.stringOrNull("syncId"),
        )

        /**
         * Enums are stored by name. The computed amounts (subtotal, discountAmount, vatAmount,
         * total) are stored as they are and are not recalculated on restore.
         */
        private fun quoteToJson(q: Quote) = JSONObject().apply {
            put("id", q.id); put("quoteNumber", q.quoteNumber); putNullable("customerId", q.customerId)
            put("customerName", q.customerName); put("customerPhone", q.customerPhone)
            putNullable("customerEmail", q.customerEmail); putNullable("customerAddress", q.customerAddress)
            put("quoteDate", q.quoteDate); put("validUntil", q.validUntil)
            put("vatEnabled", q.vatEnabled); put("vatRate", q.vatRate)
            put("discountType", q.discountType.name); put("discountValue", q.discountValue)
            put("subtotal", q.subtotal); put("discountAmount", q.discountAmount); put("vatAmount", q.vatAmount)
            put("total", q.total); putNullable("notes", q.notes); putNullable("paymentTerms", q.paymentTerms)
            put("status", q.status.name); put("createdAt", q.createdAt); put("updatedAt", q.updatedAt)
            putNullable("syncId", q.syncId)
        }

        /**
         * Enum names go through valueOf, so a status or discount type this build does not know
         * throws and stops the whole restore.
         */
        private fun quoteFromJson(j: JSONObject) = Quote(
            id = j.getLong("id"), quoteNumber = j.getString("quoteNumber"), customerId = j.longOrNull("customerId"),
            customerName = j.getString("customerName"), customerPhone = j.optString("customerPhone"),
            customerEmail = j.stringOrNull("customerEmail"), customerAddress = j.stringOrNull("customerAddress"),
            quoteDate = j.getLong("quoteDate"), validUntil = j.getLong("validUntil"),
            vatEnabled = j.getBoolean("vatEnabled"), vatRate = j.getDouble("vatRate"),
            discountType = DiscountType.valueOf(j.getString("discountType")), discountValue = j.getDouble("discountValue"),
            subtotal = j.getDouble("subtotal"), discountAmount = j.getDouble("discountAmount"),
            vatAmount = j.getDouble("vatAmount"), total = j.getDouble("total"),
            notes = j.stringOrNull("notes"), paymentTerms = j.stringOrNull("paymentTerms"),
            status = QuoteStatus.valueOf(j.getString("status")),
            createdAt = j.getLong("createdAt"), updatedAt = j.getLong("updatedAt"), syncId = j.stringOrNull("syncId"),
        )

        /**
         * sourceQuoteId ties an invoice to a quote's id. Because quotes are written with their
         * ids, the link still resolves after a restore.
         */
        private fun invoiceToJson(i: Invoice) = JSONObject().apply {
            put("id", i.id); put("invoiceNumber", i.invoiceNumber); putNullable("sourceQuoteId", i.sourceQuoteId)
            putNullable("customerId", i.customerId); put("customerName", i.customerName)
            put("customerPhone", i.customerPhone); putNullable("customerEmail", i.customerEmail)
            putNullable("customerAddress", i.customerAddress)
            put("invoiceDate", i.invoiceDate); put("dueDate", i.dueDate)
            put("vatEnabled", i.vatEnabled); put("vatRate", i.vatRate)
            put("discountType", i.discountType.name); put("discountValue", i.discountValue)
            put("subtotal", i.subtotal); put("discountAmount", i.discountAmount); put("vatAmount", i.vatAmount)
            put("total", i.total); putNullable("notes", i.notes); putNullable("paymentTerms", i.paymentTerms)
            // paidAt is nullable and is written as JSON null when it is unset.
            put("status", i.status.name); putNullable("paidAt", i.paidAt)
            put("createdAt", i.createdAt); put("updatedAt", i.updatedAt); putNullable("syncId", i.syncId)
        }

        /**
         * Almost every field is required here: a missing number, name, date, VAT field, discount
         * field, amount, status or timestamp throws JSONException. Only customerPhone and the
         * nullable fields are optional.
         */
        private fun invoiceFromJson(j: JSONObject) = Invoice(
            id = j.getLong("id"), invoiceNumber = j.getString("invoiceNumber"),
            sourceQuoteId = j.longOrNull("sourceQuoteId"), customerId = j.longOrNull("customerId"),
            customerName = j.getString("customerName"), customerPhone = j.optString("customerPhone"),
            customerEmail = j.stringOrNull("customerEmail"), customerAddress = j.stringOrNull("customerAddress"),
            invoiceDate = j.getLong("invoiceDate"), dueDate = j.getLong("dueDate"),
            vatEnabled = j.getBoolean("vatEnabled"), vatRate = j.getDouble("vatRate"),
            discountType = DiscountType.valueOf(j.getString("discountType")), discountValue = j.getDouble("discountValue"),
            subtotal = j.getDouble("subtotal"), discountAmount = j.getDouble("discountAmount"),
            vatAmount = j.getDouble("vatAmount"), total = j.getDouble("total"),
            notes = j.stringOrNull("notes"), paymentTerms = j.stringOrNull("paymentTerms"),
            status = InvoiceStatus.valueOf(j.getString("status")), paidAt = j.longOrNull("paidAt"),
            createdAt = j.getLong("createdAt"), updatedAt = j.getLong("updatedAt"), syncId = j.stringOrNull("syncId"),
        )

        /**
         * stockQuantity is a Double, so fractional stock such as 2.5 survives the round trip.
         * lowStockThreshold is nullable and goes through putNullable and doubleOrNull.
         */
        private fun productToJson(p: Product) = JSONObject().apply {
            put("id", p.id); put("name", p.name); put("unitPrice", p.unitPrice); putNullable("sku", p.sku)
            put("trackStock", p.trackStock); put("stockQuantity", p.stockQuantity)
            putNullable("lowStockThreshold", p.lowStockThreshold); putNullable("imageUri", p.imageUri)
            put("createdAt", p.createdAt); put("updatedAt", p.updatedAt); putNullable("syncId", p.syncId)
        }

        /**
         * unitPrice, trackStock and stockQuantity are required, and only the threshold, sku and
         * imageUri may be absent.
         */
        private fun productFromJson(j: JSONObject) = Product(
            id = j.getLong("id"), name = j.getString("name"), unitPrice = j.getDouble("unitPrice"),
            sku = j.stringOrNull("sku"), trackStock = j.getBoolean("trackStock"),
            stockQuantity = j.getDouble("stockQuantity"), lowStockThreshold = j.doubleOrNull("lowStockThreshold"),
            imageUri = j.stringOrNull("imageUri"), createdAt = j.getLong("createdAt"),
            updatedAt = j.getLong("updatedAt"), syncId = j.stringOrNull("syncId"),
        )

        /**
         * A sale has no updatedAt. amountTendered and changeGiven are nullable and are written as
         * JSON null when absent.
         */
        private fun saleToJson(s: Sale) = JSONObject().apply {
            put("id", s.id); put("saleNumber", s.saleNumber); putNullable("customerId", s.customerId)
            put("customerName", s.customerName); put("saleDate", s.saleDate)
            put("vatEnabled", s.vatEnabled); put("vatRate", s.vatRate)
            put("discountType", s.discountType.name); put("discountValue", s.discountValue)
            put("subtotal", s.subtotal); put("discountAmount", s.discountAmount); put("vatAmount", s.vatAmount)
            put("total", s.total); put("paymentMethod", s.paymentMethod.name); putNullable("notes", s.notes)
            put("createdAt", s.createdAt); putNullable("amountTendered", s.amountTendered)
            putNullable("changeGiven", s.changeGiven); putNullable("syncId", s.syncId)
        }

        /**
         * paymentMethod is parsed by name like the other enums, so an unknown name stops the
         * restore.
         */
        private fun saleFromJson(j: JSONObject) = Sale(
            id = j.getLong("id"), saleNumber = j.getString("saleNumber"), customerId = j.longOrNull("customerId"),
            customerName = j.getString("customerName"), saleDate = j.getLong("saleDate"),
            vatEnabled = j.getBoolean("vatEnabled"), vatRate = j.getDouble("vatRate"),
            discountType = DiscountType.valueOf(j.getString("discountType")), discountValue = j.getDouble("discountValue"),
            subtotal = j.getDouble("subtotal"), discountAmount = j.getDouble("discountAmount"),
            vatAmount = j.getDouble("vatAmount"), total = j.getDouble("total"),
            paymentMethod = PaymentMethod.valueOf(j.getString("paymentMethod")), notes = j.stringOrNull("notes"),
            createdAt = j.getLong("createdAt"), amountTendered = j.doubleOrNull("amountTendered"),
            changeGiven = j.doubleOrNull("changeGiven"), syncId = j.stringOrNull("syncId"),
        )
    }
}
