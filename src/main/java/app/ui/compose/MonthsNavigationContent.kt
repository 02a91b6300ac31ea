/*
 * Composes the month navigation header. A YearPickerMenuButton is driven by header and expanded,
 * with the label as its text slot. Only while expanded is false, a row of two MaterialIconButtons
 * follows. The first button receives leadingIcon and showLeadingIcon, and the second receives
 * trailingIcon and showTrailingIcon, each with content from ButtonContents. While expanded is
 * true, neither button is composed.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class MonthsNavigationContent(
    private val header: () -> Unit,
    private val expanded: Boolean,
    private val label: String,
    private val leadingIcon: () -> Unit,
    private val showLeadingIcon: Boolean,
    private val trailingIcon: () -> Unit,
    private val showTrailingIcon: Boolean
) : (S.p_2, Int) -> Unit {
    override operator fun invoke(composer: S.p_2, changed: Int) {
        if ((changed and 3) == 2 && composer.H()) {
            composer.V()
        } else {
            val labelContent = a0.f_2.b(composer, 1377272806, B2.TextSlot(label, 3))
            YearPickerMenuButton(header, expanded, null, labelContent, composer, 3072)
            if (!expanded) {
                // Emits a row layout node holding the two buttons
                composer.a0(693286680)
                val rowModifier = Modifier
                // The row places its children from the start edge and aligns them to the top.
                val measurePolicy = C.a0_2.a(Arrangement.Start, Alignment.Top, composer)
                composer.a0(-1323940314)
                val compositeKeyHash = composer.P
                val localMap = composer.q()
                val nodeFactory = z0.i_2.b
                val materializedModifier = x0.T_2.i(rowModifier)
                if (composer.a !is Applier<*>) {
                    S.q_2.H()
                }
                composer.d0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.o0()
                }
                S.q_2.T(composer, z0.i_2.e, measurePolicy)
                S.q_2.T(composer, z0.i_2.d, localMap)
                val setKeyHash = z0.i_2.f
                // This step runs when composer.O is true, or when composer.Q() differs from the
                // hash read earlier into compositeKeyHash.
                if (composer.O || composer.Q() != compositeKeyHash) {
                    d.b_2.A(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                d.b_2.B(0, materializedModifier, S.B0(composer), composer, 2058660585)
                val firstContent = ButtonContents.firstButtonContent
                // Both buttons get the same nulls and the integers 196608 and 26. They differ only
                // in callback, Boolean and content.
                MaterialIconButton(leadingIcon, null, showLeadingIcon, null, null, firstContent, composer, 196608, 26)
                val secondContent = ButtonContents.secondButtonContent
                MaterialIconButton(trailingIcon, null, showTrailingIcon, null, null, secondContent, composer, 196608, 26)
                d.b_2.E(composer, false, true, false, false)
            }
        }
    }
}
