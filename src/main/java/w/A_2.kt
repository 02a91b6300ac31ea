package w

/** EnterTransition. */
typealias A_2 = androidx.compose.animation.EnterTransition
