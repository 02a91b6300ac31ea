/*
 * Reruns SortOptionRow for kind 1 and SortMenu for every other kind, from a captured SortOrder and
 * change callback. invoke ignores its number argument and sets bit 0 of changed before S.q_2.V.
 */
package platform

import app.ui.helpers.ComposeUiHelpers
import invoices.FieldChangeLambda
import sort.SortOrder

/** Restart lambda with two arguments: kind 1 re-runs SortOptionRow (invoices), 9 SortMenu (quotes). */
class TwoArgRestart(private val first: Any?, private val second: Any?, private val changed: Int, private val kind: Int) :
    (S.p_2, Int) -> Unit {
    override fun invoke(composer: S.p_2, number: Int) {
        val flags = S.q_2.V(changed or 1)
        when (kind) {
            1 -> ComposeUiHelpers.SortOptionRow(first as SortOrder, second as FieldChangeLambda, composer, flags)
            else -> ComposeUiHelpers.SortMenu(first as SortOrder, second as FieldChangeLambda, composer, flags)
        }
    }
}
