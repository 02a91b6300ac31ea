/*
 * Holds four identical popUpTo blocks that set saveState, so the popped destinations' state can be
 * restored when they are shown again.
 */
package app.screens

import androidx.navigation.PopUpToBuilder

/** popUpTo blocks of the tab-style navigations: each keeps the state of what it pops. */
object NavOptionsAction {
    @JvmField
    val popUpToHome: (PopUpToBuilder) -> Unit = { it.saveState = true }

    @JvmField
    val popUpToAuth: (PopUpToBuilder) -> Unit = { it.saveState = true }

    @JvmField
    val popUpToDetail: (PopUpToBuilder) -> Unit = { it.saveState = true }

    @JvmField
    val popUpToSettings: (PopUpToBuilder) -> Unit = { it.saveState = true }
}
