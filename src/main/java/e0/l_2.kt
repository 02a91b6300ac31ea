package e0

import androidx.compose.ui.Modifier

/** Modifier.Companion: b is the empty modifier. */
object l_2 {
    @JvmField
    val b: Modifier = Modifier
}
