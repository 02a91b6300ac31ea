/*
 * Draws the scaffold body of a screen from its state holder: invoke takes the scaffold's padding
 * and runs CustomersContent through composer.call. The content reads the view model and the latest
 * UI state on each run. Typing in the search field writes the text into the view model's
 * searchQuery state, and the rows come from the state's filteredCustomers. Tapping a row moves the
 * navigator to the customer_edit route with that customer's id as the customerId query value.
 */
package lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.customers.CustomersUiState
import app.customers.CustomersViewModel
import app.ui.account.ComposeUiHelpers
import navigation.NavEntry
import navigation.Navigator

/**
 * Scaffold content over a screen's state; kind 7 is the customers list: a search field over the
 * customers the view model keeps, each row opening the customer's editor.
 */
@Suppress("UNCHECKED_CAST")
class ScreenStateLambda(
    private val viewModel: Any?,
    private val navigator: Navigator,
    private val uiState: State<*>,
    private val entry: NavEntry,
    private val kind: Int,
) : (Any?, S.p_2, Int) -> Unit {
    /**
     * padding must be a PaddingValues, because the customers branch casts it, and the cast throws
     * on anything else.
     */
    override fun invoke(padding: Any?, composer: S.p_2, changed: Int) {
        // Every value of kind takes the else branch, so the customers content is drawn whatever
        // kind holds.
        when (kind) {
            else -> composer.call { CustomersContent(padding as PaddingValues) }
        }
    }

    /**
     * Reading uiState.value inside this composable subscribes it to that State, so any new state
     * value recomposes the whole column.
     */
    @androidx.compose.runtime.Composable
    private fun CustomersContent(padding: PaddingValues) {
        // Both casts throw ClassCastException if this screen was built with another view model or
        // another state type.
        val vm = viewModel as CustomersViewModel
        val state = uiState.value as CustomersUiState
        // The scaffold padding is applied first, then 16 dp on the left and right inside it, so
        // the content clears the bars and the screen edges.
        Column(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            // The field shows state.searchQuery, not text of its own, so a keystroke appears only
            // once the new value reaches searchQuery in the next uiState.
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = { vm.searchQuery.value = it },
                label = { Text("Search customers") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(12.dp))
            // The empty message appears only once loading is over. An empty list while isLoading
            // is true still goes to the LazyColumn, which then has no rows to draw.
            if (state.filteredCustomers.isEmpty() && !state.isLoading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("No customers", style = MaterialTheme.typography.titleMedium)
                }
            } else {
                // Rows sit 10 dp apart, and 24 dp of padding after the last row keeps it clear of
                // the bottom edge when scrolled to the end.
                LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                    // Keying rows by customer id keeps each row's item state with its customer
                    // when the filtered list changes order or drops entries, and duplicate ids
                    // make LazyColumn throw. The subtitle joins the non-blank phone and email with
                    // " · ". Phone P with a blank or null email gives "P", and both present give
                    // "P · E".
                    items(state.filteredCustomers, key = { it.id }) { customer ->
                        ComposeUiHelpers.ClickableCard(
                            customer.name,
                            listOfNotNull(customer.phone.ifBlank { null }, customer.email?.ifBlank { null }).joinToString(" · "),
                            { navigator.navigate("customer_edit?customerId=${customer.id}") },
                            S.p_2(currentComposer),
                            0,
                        )
                    }
                }
            }
        }
    }
}
