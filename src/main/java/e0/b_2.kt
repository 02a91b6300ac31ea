package e0

import androidx.compose.ui.Alignment

/** t: Alignment.Top. */
object b_2 {
    @JvmField
    val t: Alignment.Vertical = Alignment.Top
}
