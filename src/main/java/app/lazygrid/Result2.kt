package app.lazygrid

import app.lazy.ContinuationHelper

/** The lazy grid item provider over the state, the intervals and the key map. */
class Result2(@JvmField val owner: GridOwner, @JvmField val intervals: GridIntervals, @JvmField val keyIndexMap: ContinuationHelper)
