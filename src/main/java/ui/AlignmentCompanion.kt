/*
 * Holds the Compose alignments used by the layouts as static fields.
 */
package ui

import androidx.compose.ui.Alignment

/** Alignment.Companion. */
object AlignmentCompanion {
    /**
     * Vertical alignments go to Row children.
     */
    @JvmField
    val top: Alignment.Vertical = Alignment.Top
    @JvmField
    val centerVertically: Alignment.Vertical = Alignment.CenterVertically
    /**
     * Horizontal alignments go to Column children.
     */
    @JvmField
    val start: Alignment.Horizontal = Alignment.Start
    @JvmField
    val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
    /**
     * A 2D alignment, for Box content.
     */
    @JvmField
    val topStart: Alignment = Alignment.TopStart
}
