/*
 * An abstract holder whose subclasses supply the ModifierLocalMap that real returns.
 */
package a1

import androidx.compose.ui.modifier.ModifierLocalMap

/** A modifier-local map; real() is the map handed to Compose. */
abstract class j_2 {
    abstract fun real(): ModifierLocalMap
}
