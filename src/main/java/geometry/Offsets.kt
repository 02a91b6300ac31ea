/*
 * Holds Offset.Unspecified, the value Compose uses to mean no position.
 */
package geometry

import androidx.compose.ui.geometry.Offset

/** Offset constants; marker is Offset.Unspecified. */
object Offsets {
    val marker: Offset = Offset.Unspecified
}
