/*
 * Lets a modifier node supply its provided locals through l(), whose real() map becomes
 * providedValues and is fetched again on every read.
 */
package y0

import androidx.compose.ui.modifier.ModifierLocalMap
import androidx.compose.ui.modifier.ModifierLocalModifierNode

/** ModifierLocalModifierNode under the short names: g reads a local, l gives the provided map. */
interface ModifierLocalNode : ModifierLocalModifierNode {
    fun g(key: h_2): Any?

    fun l(): a1.j_2

    override val providedValues: ModifierLocalMap get() = l().real()
}
