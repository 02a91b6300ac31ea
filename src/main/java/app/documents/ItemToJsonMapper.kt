package app.documents

import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import com.lorrivex.quickquote.data.db.entity.SaleItem
import org.json.JSONObject

/** Serialises one quote line item to a JSON object. */
val QUOTE_ITEM_TO_JSON: (QuoteItem) -> JSONObject = { item ->
    JSONObject().apply {
        // Only these five fields are written. Ids and owning-document ids are left out, so items
        // must be re-linked by their position in BackupData.
        put("description", item.description)
        put("quantity", item.quantity)
        put("unitPrice", item.unitPrice)
        put("lineTotal", item.lineTotal)
        put("sortOrder", item.sortOrder)
    }
}

/** Serialises one invoice line item to a JSON object. */
val INVOICE_ITEM_TO_JSON: (InvoiceItem) -> JSONObject = { item ->
    JSONObject().apply {
        // Same keys as quote items, so one reader shape fits all three item types.
        put("description", item.description)
        put("quantity", item.quantity)
        put("unitPrice", item.unitPrice)
        put("lineTotal", item.lineTotal)
        put("sortOrder", item.sortOrder)
    }
}

/** Serialises one sale line item to a JSON object. */
val SALE_ITEM_TO_JSON: (SaleItem) -> JSONObject = { item ->
    JSONObject().apply {
        // Same keys again. A restore reading these names must change with them.
        put("description", item.description)
        put("quantity", item.quantity)
        put("unitPrice", item.unitPrice)
        put("lineTotal", item.lineTotal)
        put("sortOrder", item.sortOrder)
    }
}
