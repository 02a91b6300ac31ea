/*
 * Holds one shared wrapper whose real() builds a new empty map on each call.
 */
package y0

import androidx.compose.ui.modifier.ModifierLocalMap
import androidx.compose.ui.modifier.modifierLocalMapOf

/** t: the empty modifier-local map. */
object b_2 {
    @JvmField
    val t: a1.j_2 = object : a1.j_2() {
        override fun real(): ModifierLocalMap = modifierLocalMapOf()
    }
}
