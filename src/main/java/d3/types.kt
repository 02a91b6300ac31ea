package d3

/** Function1. */
typealias c_2<P1, R> = (P1) -> R
