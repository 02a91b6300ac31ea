/*
 * Wraps NavOptionsBuilder so that popUpTo, launchSingleTop and restoreState can be set under short
 * names.
 */
package E1

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/** NavOptionsBuilder: `a` = popUpTo(id) { block }, `b` = launchSingleTop, `c` = restoreState. */
class L_2(@JvmField val builder: NavOptionsBuilder) {
    /**
     * The block gets the PopUpToBuilder, and its result is ignored.
     */
    fun a(id: Int, block: (PopUpToBuilder) -> Any?) = builder.popUpTo(id) { block(this) }

    var b: Boolean
        get() = builder.launchSingleTop
        set(value) { builder.launchSingleTop = value }

    var c: Boolean
        get() = builder.restoreState
        set(value) { builder.restoreState = value }
}
