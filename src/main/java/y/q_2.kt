package y

/** BorderStroke. */
typealias q_2 = androidx.compose.foundation.BorderStroke
