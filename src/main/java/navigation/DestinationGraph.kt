/*
 * Wraps a NavGraph to read its start destination id and to look up a node by id; when
 * searchParents is true, the lookup also searches parent graphs.
 */
package navigation

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

/** NavGraph under the decompiled member names (startId, findNode with searchParents). */
class DestinationGraph(@JvmField val graph: NavGraph) {
    val startId: Int get() = graph.startDestinationId

    @Suppress("RestrictedApi")
    fun findNode(id: Int, searchParents: Boolean): NavDestination? = graph.findNodeComprehensive(id, graph, searchParents)
}
