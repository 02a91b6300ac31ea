package app.document

import com.lorrivex.quickquote.data.db.entity.Sale
import com.lorrivex.quickquote.data.db.entity.SaleItem

/** A till sale with its items in sortOrder. */
data class SaleWithItems(val sale: Sale, val items: List<SaleItem>)
