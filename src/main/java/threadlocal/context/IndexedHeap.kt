/*
 * A binary min-heap of HeapNode objects held in a growable array, where each node stores its own
 * slot so it can be removed from the middle. insert appends and sifts up. removeAt moves the last
 * node into the gap, then sifts it up or down and detaches the removed node. peek reads the root.
 * swap keeps every node's index equal to its array slot, and removeAt depends on that.
 */
package threadlocal.context

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import m3.HeapNode
import m3.HeapOwner

internal open class IndexedHeap {

    companion object {
        private val SIZE_UPDATER = AtomicIntegerFieldUpdater
            .newUpdater(IndexedHeap::class.java, "_size")
    }
    @Volatile
    private var _size = 0

    private var items: Array<HeapNode?>? = null

    fun insert(node: HeapNode) {
        // The cast requires the runtime object to implement HeapOwner. A non-null owner is what
        // remove checks to see whether the node is still in a heap.
        node.owner = this as HeapOwner
        var items = this.items
        if (items == null) {
            // The first insert allocates four slots.
            items = arrayOfNulls<HeapNode>(4)
            this.items = items
        } else if (_size >= items.size) {
            // Capacity doubles when full, so a full 4-slot array grows to 8.
            items = items.copyOf(2 * _size)
            this.items = items
        }
        items[_size++] = node

        // Set before siftUp so the node's index is correct even if it does not move.
        node.index = _size - 1
        siftUp(_size - 1)
    }

    fun remove(node: HeapNode) {
        synchronized(this) {
            // An owner of null means the node was already removed, so removing it again does
            // nothing.
            if (node.owner != null) {
                removeAt(node.index)
            }
        }
    }

    /**
     * i must be a live slot of a non-empty heap.
     */
    fun removeAt(i: Int): HeapNode {
        var index = i
        val items = items!!
        _size--
        if (index < _size) {
            var parent: Int
            var left: Int
            var right: Int
            var child: Int
            // Puts the last node into slot i and parks the node being removed at _size, just past
            // the live range.
            swap(index, _size)
            parent = (index - 1) / 2
            // A moved node smaller than its parent can only need to rise. Otherwise it is sifted
            // down.
            if (index > 0 && items[index]!!.compareTo(items[parent]!!) < 0) {
                swap(index, parent)
                siftUp(parent)
            } else while (2 * index + 1 < _size) {
                left = 2 * index + 1
                right = 2 * index + 2
                // Picks the smaller child: with children 5 and 3, the right child, 3, is chosen.
                child = if (right < _size && items[right]!!.compareTo(items[left]!!) < 0) right else left
                if (items[index]!!.compareTo(items[child]!!) > 0) {
                    swap(index, child)
                    index = child
                    continue
                }
                break
            }
        }
        // Whether or not a swap happened, this slot now holds the node that was at i.
        val last = items[_size]!!
        last.owner = null
        last.index = -1
        items[_size] = null
        return last
    }

    /**
     * Returns the smallest node, or null when slot 0 is empty or the array was never created.
     */
    fun peek(): HeapNode? = synchronized(this) {
        items?.get(0)
    }

    private fun siftUp(src: Int) {
        val items = items!!
        var index = src
        var parent: Int
        var node: HeapNode
        var parentNode: HeapNode
        while (index > 0) {
            parent = (index - 1) / 2
            parentNode = items[parent]!!
            node = items[index]!!
            if (parentNode.compareTo(node) <= 0) {
                // Parent is not greater than child, so heap order holds.
                return
            }
            swap(index, parent)
            index = parent
        }
    }

    private fun swap(i: Int, j: Int) {
        val items = items!!
        val nodeJ = items[j]!!
        val nodeI = items[i]!!
        items[i] = nodeJ
        items[j] = nodeI
        nodeJ.index = i
        nodeI.index = j
    }
}
