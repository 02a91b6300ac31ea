package app.lazygrid

import app.lazy.NearestRangeKeyIndexMap

/** The lazy grid item provider over the state, the intervals and the key map. */
class GridItemProvider(@JvmField val owner: GridOwner, @JvmField val intervals: GridIntervals, @JvmField val keyIndexMap: NearestRangeKeyIndexMap)
