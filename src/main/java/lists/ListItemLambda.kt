/*
 * Answers a lazy list's key or content-type question for an item index from one shared list, with
 * kind choosing the answer.
 */
package lists

import com.lorrivex.quickquote.data.db.entity.Product

/**
 * Key and content-type lambdas of the app's lazy lists, by index: kind 5 is a till product's key
 * (its id); kinds 6 and 14 (till products, report periods) are content types, always null. The
 * item is read in every kind, so an index out of range fails here as in the list itself.
 */
class ListItemLambda(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return when (kind) {
            // Kind 5 requires the list to hold Product objects, and any other element type throws
            // ClassCastException.
            5 -> (item as Product).id
            else -> null
        }
    }
}
