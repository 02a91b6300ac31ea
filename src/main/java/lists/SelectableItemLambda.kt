/*
 * Draws one radio row of a pick list for the item index the lazy list gives it. The row reads the
 * report view model's UI state as Compose state, so a new period in that state recomposes the
 * visible rows and moves the mark. The row and its radio button share one select action. That
 * action first sets the period on the view model and then writes false to open.
 */
package lists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import stats.ReportPeriod
import stats.ReportsViewModel

/**
 * One option of a pick list (kind 3: the report periods): a radio row marked when it is the view
 * model's period. A tap selects the period and closes the list ([open] set to false).
 */
class SelectableItemLambda(
    private val options: List<*>,
    private val open: MutableState<in Boolean>,
    private val viewModel: ReportsViewModel,
    private val kind: Int,
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * The compiled entry the lazy list calls (item scope, index, composer, changed flags): it runs
     * [invoke] with the composer.
     */
    fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        // Wraps the composable invoke below in a lambda and calls it as a function of a Composer
        // and an int. It then runs under the composer the lazy list passed, and the incoming
        // changed value is replaced by 0.
        val body: @Composable () -> Unit = { invoke(scope as LazyItemScope, index as Int) }
        (body as Any as (Composer, Int) -> Unit)(composer as Composer, 0)
        // The result is always Unit, whatever the body drew.
        return Unit
    }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The option is fetched by index and must be a ReportPeriod, and a wrong element type or
        // an index out of range throws.
        val option = options[index] as ReportPeriod
        // collectAsState subscribes this row to uiState, so any new state value redraws the row
        // with the latest period.
        val current = viewModel.uiState.collectAsState().value.period
        // One lambda serves both the row click and the radio click, so either tap runs the same
        // two steps in the same order.
        val select = {
            viewModel.setPeriod(option)
            open.value = false
        }
        // clickable comes before the vertical padding, so the 8 dp above and below the content are
        // part of the tap area.
        Row(
            Modifier.fillMaxWidth().clickable(onClick = select).padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Uses the period's equals, so the row whose option equals the view model's current
            // period shows as selected.
            RadioButton(selected = current == option, onClick = select)
            Spacer(Modifier.width(8.dp))
            // Shows the option's label text.
            Text(option.label)
        }
    }
}
