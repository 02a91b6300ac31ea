package lazylist

/** The lazy grid slots provider (the cross-axis sizes and positions of the grid's lines). */
class PlacementAnimator(@JvmField val provider: Any)
