/*
 * Gives a pointer change's position and consumption under short names.
 */
package u0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

val PointerInputChange.c: Offset get() = position

/**
 * Marks the change consumed for later handlers.
 */
fun PointerInputChange.a() = consume()
