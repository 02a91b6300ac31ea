package uicore

import androidx.compose.ui.Modifier

/** The empty Modifier (Modifier.Companion). */
object EmptyModifier {
    @JvmField
    val instance: Modifier = Modifier
}
