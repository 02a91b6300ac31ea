/*
 * Supplies the floating create button for a scaffold slot; tapping it runs onCreate, and whatever
 * onCreate returns is dropped.
 */
package invoices

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon

/** A scaffold's action slot; kind 0 is the list's "create" button running [onCreate]. */
class ActionSlotLambda(private val onCreate: () -> Any?, private val kind: Int) : (S.p_2, Int) -> Unit {
    override fun invoke(composer: S.p_2, changed: Int) {
        // The when has only an else branch, so every kind draws the same create button.
        when (kind) {
            else -> composer.call {
                FloatingActionButton(onClick = { onCreate() }) { Icon(Icons.Filled.Add, contentDescription = "Create") }
            }
        }
    }
}
