/*
 * Captures the arguments of one MonthsNavigation call and, as a function of a composer and an Int,
 * replays that call on each invocation. The incoming changed argument is never read; the stored
 * flags are used instead.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.compose

import androidx.compose.material3.DatePickerColors
import androidx.compose.ui.Modifier

class MonthsNavigationRestart(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val selected: Boolean,
    private val text: String,
    private val icon: () -> Unit,
    private val iconModifier: () -> Unit,
    private val trailingAction: () -> Unit,
    private val colors: DatePickerColors,
    private val changedFlags: Int
) : (S.p_2, Int) -> Unit {
    override operator fun invoke(composer: S.p_2, changed: Int) {
        // The low bit is forced on, so stored flags of 0 become 1, while 3 stays 3.
        val updatedFlags = S.q_2.V(changedFlags or 1)
        MonthsNavigation(
            modifier,
            enabled,
            checked,
            selected,
            text,
            icon,
            iconModifier,
            trailingAction,
            colors,
            composer,
            updatedFlags
        )
    }
}
