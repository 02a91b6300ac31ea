package uicore

import androidx.compose.ui.Alignment

/** Alignment.Companion. */
object Alignments {
    @JvmField
    val center: Alignment = Alignment.Center
    @JvmField
    val centerVertically: Alignment.Vertical = Alignment.CenterVertically
    @JvmField
    val top: Alignment.Vertical = Alignment.Top
    @JvmField
    val start: Alignment.Horizontal = Alignment.Start
    @JvmField
    val end: Alignment.Horizontal = Alignment.End
}
