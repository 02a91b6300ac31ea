@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package lazyitems

/** LazyLayoutIntervalContent.Interval (key, type). */
typealias IntervalContent = androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent.Interval
