/*
 * Wraps a NavDestination; r is the kind of id that L_2.a passes to popUpTo.
 */
package E1

import androidx.navigation.NavDestination

/** NavDestination: `r` = its id. */
open class C_2(@JvmField val destination: NavDestination) {
    val r: Int get() = destination.id
}
