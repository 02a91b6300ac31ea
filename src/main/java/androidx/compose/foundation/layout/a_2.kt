/*
 * Padding helpers that take raw floats as dp. The masked variants set chosen arguments to 0 by
 * bit, so a caller can pass every argument and still leave some sides unset. For example, mask 5
 * sets bits 0 and 2, so start and end become 0.dp whatever was passed, while top and bottom keep
 * their values.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Padding: a PaddingValues with defaults, g padding(all), h padding(h, v), i padding(h, v) with defaults, k padding(s, t, e, b) with defaults. */
object a_2 {
    /** PaddingValues(start, top, end, bottom); bit i of mask leaves argument i at 0. */
    @JvmStatic
    fun a(start: Float, top: Float, end: Float, bottom: Float, mask: Int): PaddingValues = PaddingValues(
        if (mask and 1 != 0) 0.dp else start.dp,
        if (mask and 2 != 0) 0.dp else top.dp,
        if (mask and 4 != 0) 0.dp else end.dp,
        if (mask and 8 != 0) 0.dp else bottom.dp,
    )

    /**
     * all is applied to every side.
     */
    @JvmStatic
    fun g(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /**
     * horizontal goes to start and end, and vertical to top and bottom.
     */
    @JvmStatic
    fun h(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /** padding(horizontal, vertical); bit 0 of mask leaves horizontal at 0, bit 1 vertical. */
    @JvmStatic
    fun i(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier = modifier.padding(
        if (mask and 1 != 0) 0.dp else horizontal.dp,
        if (mask and 2 != 0) 0.dp else vertical.dp,
    )

    /** padding(start, top, end, bottom); bit i of mask leaves argument i at 0. */
    @JvmStatic
    fun k(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier = modifier.padding(
        if (mask and 1 != 0) 0.dp else start.dp,
        if (mask and 2 != 0) 0.dp else top.dp,
        if (mask and 4 != 0) 0.dp else end.dp,
        if (mask and 8 != 0) 0.dp else bottom.dp,
    )
}
