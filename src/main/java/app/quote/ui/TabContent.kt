/*
 * Builds the reusable pieces of the reports screen: two rows of labelled options drawn as chips, a
 * navigation destination for a single record, and a row of Material filter chips for report
 * periods. Each row highlights the option whose value equals the current selection and reports
 * clicks through a callback or the reports view model. The row itself never stores the selection.
 * The detail destination pops itself when it has no record, and otherwise builds a detail view
 * model from the repository and the record.
 */
package app.quote.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import detail.DetailViewModel
import stats.ReportPeriod
import stats.ReportsUiState
import stats.ReportsViewModel
import app.di.ViewModelFactory
import screens.DetailScreen


// ── Filter option row ─────────────────────────────────────────────────────────


@Composable
fun FilterOptionRow(options: List<Pair<String, ReportPeriod>>, selected: ReportPeriod, onSelect: (ReportPeriod) -> Unit) {
    // The row keeps no selection state, so the highlight moves only after the caller passes a new
    // selected value.
    LazyRow {
        // Each pair is split into its display label and its period, so two pairs with equal
        // periods would both be highlighted.
        items(options) { (label, value) ->
            val isSelected = selected == value
            Box(
                Modifier.clickable { onSelect(value) }
                    .background(
                        if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface,
                        RoundedCornerShape(10)
                    )
                    .padding(horizontal = 14.dp, vertical = 8.dp)
            ) {
                Text(
                    text = label,
                    color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}


// ── Choice row ────────────────────────────────────────────────────────────────


@Composable
fun ChoiceRow(options: List<Pair<String, Any>>, selected: Any, onSelect: (Any) -> Unit) {
    LazyRow {
        // Selection uses ==, so with Any values it relies on each value's equals method; for
        // example, an Int 1 never matches a Long 1L.
        items(options) { (label, value) ->
            val isSelected = selected == value
            Box(
                Modifier.clickable { onSelect(value) }
                    .background(
                        if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface,
                        RoundedCornerShape(10)
                    )
                    .padding(horizontal = 14.dp, vertical = 8.dp)
            ) {
                Text(
                    text = label,
                    color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}


// ── Record detail destination ─────────────────────────────────────────────────


fun NavGraphBuilder.recordDetail(route: String, navController: NavHostController, record: Any?, repository: Any) {
    // The record and repository are captured when the graph is built, not read again each time the
    // route opens.
    composable(route) {
        if (record == null) {
            // Nothing to show: leave the destination
            LaunchedEffect(Unit) { navController.popBackStack() }
        } else {
            // Inside a composable destination the view model is scoped to its back stack entry, so
            // the factory lambda runs only on first creation and later recompositions reuse that
            // DetailViewModel.
            val viewModel: DetailViewModel = viewModel(
                factory = ViewModelFactory { DetailViewModel(repository, record) }
            )
            // The back callback pops this destination, which is the same step the null branch
            // takes automatically.
            DetailScreen(viewModel, { navController.popBackStack() })
        }
    }
}


// ── Period chips ──────────────────────────────────────────────────────────────


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PeriodChipRow(periods: List<ReportPeriod>, state: State<ReportsUiState>, viewModel: ReportsViewModel) {
    LazyRow {
        // Each chip reads state.value during composition, so after setPeriod updates the reports
        // state the row recomposes and highlights the new period.
        items(periods) { period ->
            FilterChip(
                selected = state.value.period == period,
                onClick = { viewModel.setPeriod(period) },
                label = { Text(period.label) },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = MaterialTheme.colorScheme.primary,
                    selectedLabelColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    }
}
