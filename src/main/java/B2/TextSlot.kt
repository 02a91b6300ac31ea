/*
 * Shows a string with material3 Text as a composable slot.
 */
package B2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** The text slot (kind 3): Text(text). */
class TextSlot(private val text: String, private val kind: Int) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Runs with changed flags 0, so the caller's value is dropped.
        val content: @Composable () -> Unit = { Text(text) }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
