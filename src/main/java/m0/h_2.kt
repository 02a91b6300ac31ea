/*
 * Holds the Fill draw style in a static field so callers can pass it as a value.
 */
package m0

import androidx.compose.ui.graphics.drawscope.Fill

/** The Fill draw style. */
object h_2 {
    @JvmField
    val a = Fill
}
