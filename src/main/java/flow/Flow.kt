package flow

/** Flow. */
typealias Flow = kotlinx.coroutines.flow.Flow<*>
