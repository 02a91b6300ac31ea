/*
 * Implements Flow so that one class can cover several ways of collecting, chosen by kind. Kinds 0
 * to 2 forward each value from a single source flow to an EntityCollector, along with the stored
 * parent entity. Kind 3 passes the source through a RunningReduceCollector with its own reference.
 * Kinds 4 and up combine an array of flows and apply entity, which is a suspend function of three,
 * four or five arguments.
 */
package app.items

import app.mapping.EntityCollector
import app.tracking.RunningReduceCollector
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.Sale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Flow adapter: kinds 0..2 collect [source] together with [entity], kind 3 collects it through a
 * shared reference, kinds 4..6 combine the [source] flows using [entity] as the transform.
 */
internal class MappedFlow(
    private val kind: Int,
    private val source: Any,
    private val entity: Any?,
) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as Flow<Any?>).collect(EntityCollector(3, collector, entity as Invoice))
            1 -> (source as Flow<Any?>).collect(EntityCollector(4, collector, entity as Quote))
            2 -> (source as Flow<Any?>).collect(EntityCollector(5, collector, entity as Sale))
            3 -> {
                // The reference is created inside collect, so every collection gets a fresh one
                // instead of one shared by all collectors.
                val shared = Ref.ObjectRef<Any?>()
                (source as Flow<Any?>).collect(RunningReduceCollector(shared, collector, entity as Function<*>, 3))
            }
            4 -> {
                // combine emits only after every flow has produced a value, and then passes the
                // latest value of each in array order, so source must hold at least three flows.
                val transform = entity as suspend (Any?, Any?, Any?) -> Any?
                combine(*(source as Array<Flow<Any?>>)) { values ->
                    transform(values[0], values[1], values[2])
                }.collect(collector)
            }
            5 -> {
                val transform = entity as suspend (Any?, Any?, Any?, Any?) -> Any?
                combine(*(source as Array<Flow<Any?>>)) { values ->
                    transform(values[0], values[1], values[2], values[3])
                }.collect(collector)
            }
            else -> {
                // This branch takes kind 6 and any other unmatched kind, and it reads five
                // combined values.
                val transform = entity as suspend (Any?, Any?, Any?, Any?, Any?) -> Any?
                combine(*(source as Array<Flow<Any?>>)) { values ->
                    transform(values[0], values[1], values[2], values[3], values[4])
                }.collect(collector)
            }
        }
    }
}
