/*
 * Extends C_2 for graphs; JvmField makes y a static field.
 */
package E1

import androidx.navigation.NavGraph

/** NavGraph; `y` = NavGraph.Companion (findStartDestination's holder). */
class E_2(@JvmField val graph: NavGraph) : C_2(graph) {
    companion object {
        @JvmField
        val y = NavGraph.Companion
    }
}
