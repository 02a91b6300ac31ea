package m3

/** CoroutineScope. */
typealias x_2 = kotlinx.coroutines.CoroutineScope

/** Job. */
typealias f_2 = kotlinx.coroutines.Job
