package selection

import androidx.compose.ui.text.style.ResolvedTextDirection

/** A selection end: its text direction, offset and selectable id (Selection.AnchorInfo). */
class SelectionAnchor(@JvmField val direction: ResolvedTextDirection, @JvmField val offset: Int, @JvmField val selectableId: Long)

/** A selection: its start and end anchors and whether the handles are crossed (Selection). */
class SelectionRange(@JvmField val start: SelectionAnchor, @JvmField val end: SelectionAnchor, @JvmField val handlesCrossed: Boolean)
