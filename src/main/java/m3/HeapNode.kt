/*
 * A heap entry that can be ordered against other entries and records which heap holds it and at
 * which slot.
 */
package m3

/** A heap node (kotlinx.coroutines ThreadSafeHeapNode): its heap and its slot index. */
interface HeapNode : Comparable<HeapNode> {
    var owner: HeapOwner?
    var index: Int
}
