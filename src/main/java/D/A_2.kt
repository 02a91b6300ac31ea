package D

/** LazyListState. */
typealias A_2 = androidx.compose.foundation.lazy.LazyListState
