/*
 * Static helpers: F passes a navigation graph's start destination to E1.C_2, and d packs an x and
 * y pair into an IntOffset long.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package Q1

import E1.C_2
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination

/** NavGraph.findStartDestination: `F(graph)` = the graph's start destination (its innermost one). */
object D_2 {
    @JvmStatic
    fun F(graph: NavGraph): C_2 = C_2(graph.findStartDestination())

    /** d: IntOffset(x, y), packed. */
    @JvmStatic
    fun d(x: Int, y: Int): Long = IntOffset(x, y).packedValue
}
