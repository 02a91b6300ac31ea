/*
 * Wraps foundation's IntervalList so its intervals can be fetched by item index through a plain
 * method.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package lazyitems

/** IntervalList: intervalAt(index) is get(index). */
class IntervalList(@JvmField val list: androidx.compose.foundation.lazy.layout.IntervalList<*>) {
    /**
     * IntervalList.get returns the interval that contains this item index, not the interval at
     * that position in the list.
     */
    fun intervalAt(index: Int): androidx.compose.foundation.lazy.layout.IntervalList.Interval<*> = list[index]
}
