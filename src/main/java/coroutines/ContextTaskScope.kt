package coroutines

/** CoroutineScope. */
typealias ContextTaskScope = kotlinx.coroutines.CoroutineScope
