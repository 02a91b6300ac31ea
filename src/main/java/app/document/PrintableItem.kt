package app.document

/** An item line as printed on a document; lines are printed in [sortOrder] (SortComparator kind 17). */
class PrintableItem(@JvmField val sortOrder: Int)
