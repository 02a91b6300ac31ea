package app.lazy

/** The key-to-index map of the items near the visible range (NearestRangeKeyIndexMap). */
class NearestRangeKeyIndexMap(@JvmField val range: Any?, @JvmField val intervals: Any?)
