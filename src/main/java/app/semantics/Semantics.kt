package app.semantics

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties

/** AccessibilityAction. */
typealias ActionHolder = androidx.compose.ui.semantics.AccessibilityAction<*>

/** SemanticsActions: ApplyTranslation is SetTextSubstitution. */
object Actions {
    @JvmField
    val ApplyTranslation = SemanticsActions.SetTextSubstitution
}

/** SemanticsProperties: TextList is Text. */
object Id {
    @JvmField
    val TextList = SemanticsProperties.Text
}
