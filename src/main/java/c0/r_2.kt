package c0

/** ColumnScope: the receiver of composables laid out inside a Column. */
typealias r_2 = androidx.compose.foundation.layout.ColumnScope
