package ui

import androidx.compose.ui.Modifier

/** Modifier.then. */
object ModifierFactory {
    @JvmStatic
    fun combine(first: Modifier, second: Modifier): Modifier = first.then(second)
}
