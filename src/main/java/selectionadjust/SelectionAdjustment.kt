package selectionadjust

/** The selection being adjusted: its layout info and whether the start handle moves. */
class SelectionAdjustment(@JvmField val info: Any?, @JvmField val isStart: Boolean)
