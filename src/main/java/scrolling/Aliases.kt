package scrolling

/** Orientation. */
typealias AlignmentVertical = androidx.compose.foundation.gestures.Orientation

/** FlingBehavior. */
typealias FlingBehaviour = androidx.compose.foundation.gestures.FlingBehavior
