/*
 * Wraps a DrawContext so callers can read and set its size as a packed Long and reach its canvas.
 * The canvas comes in a small wrapper that forwards save, restore and clipRect. The field l is
 * built once per wrapper from this instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package Z1

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.DrawContext

/** A DrawContext: g() its packed size, l(size) sets it, e() its canvas, field l its transform. */
class b_2(@JvmField val context: DrawContext) {
    /** The canvas: m save, l restore, g clipRect. */
    class Canvas(private val canvas: androidx.compose.ui.graphics.Canvas) {
        fun m() = canvas.save()

        fun l() = canvas.restore()

        /**
         * clipOp is the raw value that gets wrapped in ClipOp, and every call forwards to the same
         * canvas.
         */
        fun g(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) =
            canvas.clipRect(left, top, right, bottom, ClipOp(clipOp))
    }

    @JvmField
    val l: A.c_2 = A.c_2(this)

    /**
     * packedValue holds width and height in one Long, and l(size) takes the same packing, so the
     * result can be passed back unchanged.
     */
    fun g(): Long = context.size.packedValue

    fun l(size: Long) {
        context.size = Size(size)
    }

    /**
     * A new wrapper is made on each call, around whatever canvas the context holds at that moment.
     */
    fun e(): Canvas = Canvas(context.canvas)
}
