/*
 * Two modifier helpers: a shaped background from a packed color, and a click handler.
 */
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** b background(color, shape), e clickable(onClick). */
object a_2 {
    /**
     * color holds Color's packed bits as a signed Long, and toULong keeps those bits unchanged.
     */
    @JvmStatic
    fun b(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    /**
     * The result of onClick is dropped.
     */
    @JvmStatic
    fun e(modifier: Modifier, onClick: () -> Any?): Modifier = modifier.clickable { onClick() }
}
