/*
 * Two helpers: plain Int equality, used for key event types, and joining an enter and an exit
 * transition into one ContentTransform.
 */
package a2

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith

/** Outlined helpers: M = enter togetherWith exit, x = KeyEventType equality. */
object f_2 {
    /**
     * It compares raw values, so it holds for any two ints, not only key event types.
     */
    @JvmStatic
    fun x(type: Int, other: Int): Boolean = type == other

    @JvmStatic
    fun M(enter: EnterTransition, exit: ExitTransition): ContentTransform = enter togetherWith exit
}
