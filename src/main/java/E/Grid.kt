/*
 * Wraps a lazy grid's span and line providers so that a line's first index and spans, and an
 * item's constraints, can be read. The span extension reads GridItemSpan's private packed value,
 * boxing the span first so the reflective read has an object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package E

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider

/** A lazy grid's span layout provider: a(line) = that line's configuration. */
class SpanLayoutProvider(@JvmField val provider: LazyGridSpanLayoutProvider) {
    /** A line: b = its first item's index, c = its items' spans. */
    class Line(private val line: LazyGridSpanLayoutProvider.LineConfiguration) {
        val b: Int get() = line.firstItemIndex

        val c: List<GridItemSpan> get() = line.spans
    }

    /**
     * Each call asks the provider for that line's configuration and wraps it afresh.
     */
    fun a(line: Int): Line = Line(provider.getLineConfiguration(line))
}

/** A lazy grid's measured line provider: a = the packed constraints of an item from a slot over a span. */
class MeasuredLineProvider(@JvmField val provider: LazyGridMeasuredLineProvider) {
    /**
     * The Constraints come back as their packed Long value.
     */
    fun a(startSlot: Int, span: Int): Long = provider.childConstraints(startSlot, span).value
}

/** A span's packed value (a private field). */
val GridItemSpan.a: Long
    get() = GridItemSpan::class.java.getDeclaredField("packedValue").apply { isAccessible = true }.getLong(this as Any)
