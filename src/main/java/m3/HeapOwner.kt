package m3

/** The heap a node belongs to (kotlinx.coroutines ThreadSafeHeap). */
interface HeapOwner
