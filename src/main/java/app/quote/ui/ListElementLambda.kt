/*
 * One Function1 class serves many list and layout call sites, each fixing a kind and a captured
 * list that is read only when the function runs. Index kinds look up items[index] and return
 * either an entity id, used as a lazy-list key, or null, used as a content type. Placement kinds
 * walk the list inside a PlacementScope and place every element at (0, 0). Kind 18 passes one
 * argument to every captured callback.
 */
package app.quote.ui

import androidx.compose.ui.layout.Placeable
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.Product
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.Sale
import x0.N

/**
 * Shared lambda body selected by [kind]: list item keys, content types (always null),
 * placement of measured children, or invoking a list of callbacks.
 */
class ListElementLambda(
    private val items: List<Any?>,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * p1 is an item index for kinds 0–14, 21–23 and any unknown kind. It is a scope for 15–17, 19
     * and 20, and the callback argument for 18. A bad index throws IndexOutOfBoundsException, and
     * a wrong element type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        // The key kinds and their entities are 1 Invoice, 3 Sale, 5, 7 and 9 Product, 12 Quote,
        // and 21 and 23 Customer. Kinds 0, 2, 4, 6, 8, 10, 11, 13, 14 and 22 return null.
        when (kind) {
            0 -> {
                // Any Number is accepted and truncated by toInt, so a Double 2.9 looks up index 2
                // and a negative value throws.
                val index = (p1 as Number).toInt()
                // The item is still read, so an out-of-range index fails here just as it does for
                // the key kinds. The result is always null.
                items[index]
                return null
            }
            1 -> {
                val index = (p1 as Number).toInt()
                // Ids are used as item keys, and Compose lazy lists reject duplicate keys, so ids
                // must be unique within items.
                return (items[index] as Invoice).id
            }
            // Same shape as kind 0: the index is checked and null returned.
            2 -> {
                val index = (p1 as Number).toInt()
                items[index]
                return null
            }
            3 -> {
                val index = (p1 as Number).toInt()
                return (items[index] as Sale).id
            }
            4 -> {
                val index = (p1 as Number).toInt()
                items[index]
                return null
            }
            // Kinds 5, 7 and 9 run identical code, each returning the Product id at the index.
            5 -> {
                val index = (p1 as Number).toInt()
                return (items[index] as Product).id
            }
            6 -> {
                val index = (p1 as Number).toInt()
                items[index]
                return null
            }
            7 -> {
                val index = (p1 as Number).toInt()
                return (items[index] as Product).id
            }
            8 -> {
                val index = (p1 as Number).toInt()
                items[index]
                return null
            }
            9 -> {
                val index = (p1 as Number).toInt()
                return (items[index] as Product).id
            }
            10 -> {
                val index = (p1 as Number).toInt()
                items[index]
                return null
            }
            // Two null kinds in a row, 10 and 11, come before the Quote key kind 12.
            11 -> {
                val index = (p1 as Number).toInt()
                items[index]
                return null
            }
            12 -> {
                val index = (p1 as Number).toInt()
                return (items[index] as Quote).id
            }
            // Kinds 13 and 14 are again null content types.
            13 -> {
                val index = (p1 as Number).toInt()
                items[index]
                return null
            }
            14 -> {
                val index = (p1 as Number).toInt()
                items[index]
                return null
            }
            15 -> {
                // A p1 that is not a PlacementScope throws ClassCastException before any element
                // is placed.
                val scope = p1 as Placeable.PlacementScope
                val size = items.size
                for (i in 0 until size) {
                    // Every child goes at offset (0, 0), so all children share the same origin.
                    with(scope) { (items[i] as N).place(0, 0) }
                }
                return Unit
            }
            // Same loop as kind 15 but calling placeRelative; the offset is still (0, 0) for every
            // element.
            16 -> {
                val scope = p1 as Placeable.PlacementScope
                val size = items.size
                for (i in 0 until size) {
                    with(scope) { (items[i] as N).placeRelative(0, 0) }
                }
                return Unit
            }
            17 -> {
                val scope = p1 as Placeable.PlacementScope
                val lastIndex = items.lastIndex
                // An empty list skips the loop. Otherwise i visits 0..lastIndex, so a size of 3
                // gives 0, 1, 2, the same order as kind 16.
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        with(scope) { (items[i] as N).placeRelative(0, 0) }
                        if (i == lastIndex) break
                        i++
                    }
                }
                return Unit
            }
            // p1 is not cast here, so any value, null included, goes unchanged to every callback;
            // an empty list returns Unit at once.
            18 -> {
                val size = items.size
                for (i in 0 until size) {
                    // Each element must be a one-argument function. All elements get the same p1
                    // in list order, and a throwing callback stops the rest.
                    @Suppress("UNCHECKED_CAST")
                    (items[i] as (Any?) -> Any?).invoke(p1)
                }
                return Unit
            }
            // Kind 19 repeats kind 15's loop, using place at (0, 0).
            19 -> {
                val scope = p1 as Placeable.PlacementScope
                val size = items.size
                for (i in 0 until size) {
                    with(scope) { (items[i] as N).place(0, 0) }
                }
                return Unit
            }
            // Like 15, but every element goes through placeRelativeWithLayer at (0, 0).
            20 -> {
                val scope = p1 as Placeable.PlacementScope
                val size = items.size
                for (i in 0 until size) {
                    with(scope) { (items[i] as N).placeRelativeWithLayer(0, 0) }
                }
                return Unit
            }
            // Kinds 21 and 23 both key customers by id, with the null-returning kind 22 between
            // them.
            21 -> {
                val index = (p1 as Number).toInt()
                return (items[index] as Customer).id
            }
            22 -> {
                val index = (p1 as Number).toInt()
                items[index]
                return null
            }
            23 -> {
                val index = (p1 as Number).toInt()
                return (items[index] as Customer).id
            }
            else -> {
                // Unknown kinds behave like the null content-type kinds and still check the index.
                val index = (p1 as Number).toInt()
                items[index]
                return null
            }
        }
    }
}
