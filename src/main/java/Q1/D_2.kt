package Q1

import E1.C_2
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination

/** NavGraph.findStartDestination: `F(graph)` = the graph's start destination (its innermost one). */
object D_2 {
    @JvmStatic
    fun F(graph: NavGraph): C_2 = C_2(graph.findStartDestination())
}
