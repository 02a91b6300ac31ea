/*
 * Holds the empty Modifier under two field names.
 */
package ui

import androidx.compose.ui.Modifier

/** The empty Modifier (Modifier.Companion). */
object ModifierCompanion {
    @JvmField
    val EMPTY: Modifier = Modifier

    /**
     * Same object as EMPTY.
     */
    @JvmField
    val INSTANCE: Modifier = Modifier
}
