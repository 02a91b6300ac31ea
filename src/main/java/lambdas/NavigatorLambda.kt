/*
 * Draws a floating add button; a tap sends the navigator to the customer edit route with
 * customerId -1.
 */
package lambdas

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import navigation.Navigator

/** Slot content over the navigator; kind 5 is the customers list's "add customer" button. */
class NavigatorLambda(private val navigator: Navigator, private val kind: Int) : (S.p_2, Int) -> Unit {
    override fun invoke(composer: S.p_2, changed: Int) {
        // Only an else branch exists, so every kind gives this button.
        when (kind) {
            else -> composer.call {
                FloatingActionButton(onClick = { navigator.navigate("customer_edit?customerId=-1") }) {
                    Icon(Icons.Filled.Add, contentDescription = "Add customer")
                }
            }
        }
    }
}
