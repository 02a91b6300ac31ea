package selection

import layout.SelectionInfo

/** The boundary around an offset (a word, a line, a paragraph), as a packed TextRange. */
fun interface BoundaryFinder {
    fun boundary(info: SelectionInfo, offset: Int): Long
}
