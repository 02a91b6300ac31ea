package p3

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** The MutableSharedFlow factory. */
object E_2 {
    /** MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow given by ordinal). */
    @JvmStatic
    fun a(replay: Int, extraBufferCapacity: Int, onBufferOverflow: Int): D_2 =
        D_2(MutableSharedFlow(replay, extraBufferCapacity, BufferOverflow.entries[onBufferOverflow]))
}
