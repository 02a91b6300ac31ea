package app.ui.compose

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/** The colour that indicators are drawn in. */
class IndicatorColor(val color: Color)

/** The indicator colour of the current composition (the baseline primary unless provided). */
val LocalIndicatorColor = staticCompositionLocalOf { IndicatorColor(Color(0xFF6750A4)) }

/**
 * Draws behind content: a 3 dp line in [color] along the bottom edge while [selected], then runs
 * [onDraw].
 */
class ColorDrawLambda(private val color: Color, private val onDraw: () -> Unit, private val selected: Boolean) :
    (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        if (selected) {
            val stroke = 3.dp.toPx(scope)
            scope.drawLine(
                color,
                Offset(0f, scope.size.height - stroke / 2),
                Offset(scope.size.width, scope.size.height - stroke / 2),
                strokeWidth = stroke,
            )
        }
        onDraw()
    }

    private fun androidx.compose.ui.unit.Dp.toPx(scope: DrawScope): Float = with(scope) { this@toPx.toPx() }
}
