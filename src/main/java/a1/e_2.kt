/*
 * Creates a modifier-local key whose default comes from defaultFactory and wraps it in h_2.
 */
package a1

import androidx.compose.ui.modifier.modifierLocalOf
import y0.h_2

/** w: modifierLocalOf(defaultFactory). */
object e_2 {
    @JvmStatic
    fun w(defaultFactory: () -> Any?): h_2 = h_2(modifierLocalOf(defaultFactory))
}
