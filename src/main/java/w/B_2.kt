package w

/** ExitTransition. */
typealias B_2 = androidx.compose.animation.ExitTransition
