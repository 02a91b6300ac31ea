/*
 * Provides one modifier local whose value lives in the state u. It starts as null, and real()
 * builds a fresh map from the key and u's current value on every call.
 */
package y0

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.modifier.ModifierLocalMap
import androidx.compose.ui.modifier.modifierLocalMapOf

/** A single-entry modifier-local map: key and its value in the state u. */
class i_2(private val key: h_2) : a1.j_2() {
    @JvmField
    val u: MutableState<Any?> = mutableStateOf(null)

    override fun real(): ModifierLocalMap = modifierLocalMapOf(key.local to u.value)
}
