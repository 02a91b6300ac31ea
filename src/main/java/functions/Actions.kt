package functions

/** Function0 (a click or navigation callback). */
typealias Action0 = () -> Any?

/** The DrawScope.() -> Unit of a canvas. */
typealias Action1 = (androidx.compose.ui.graphics.drawscope.DrawScope) -> Unit

/** A compiled suspend block: (receiver, continuation) -> result. */
typealias Action2 = (Any?, Any?) -> Any?
