package d

import androidx.compose.ui.modifier.ModifierLocalModifierNode
import y0.h_2

/** a: the current value of a modifier local seen from a node. */
object b_2 {
    @JvmStatic
    fun a(node: ModifierLocalModifierNode, key: h_2): Any? = with(node) { key.local.current }
}
