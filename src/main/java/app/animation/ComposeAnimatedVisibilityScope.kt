package app.animation

/** AnimatedContentScope: the receiver of a navigation destination's content. */
typealias ComposeAnimatedVisibilityScope = androidx.compose.animation.AnimatedContentScope
