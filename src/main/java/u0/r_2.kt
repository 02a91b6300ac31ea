package u0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

/** A pointer change: c = its position, a() = consume it. */
typealias r_2 = PointerInputChange

val PointerInputChange.c: Offset get() = position

fun PointerInputChange.a() = consume()
