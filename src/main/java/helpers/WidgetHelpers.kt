/*
 * Draws the PIN entry widgets: PinDots shows how many of the four digits have been typed, and
 * PinPad shows the keypad and reports each tap. The @Composable functions do the drawing. spacer,
 * pinDots and pinPad are static forms that take a composer argument and a nullable modifier, and
 * they turn a null modifier into the empty Modifier before calling them. Each digit reaches
 * onDigit as a one-character String; the pad itself keeps no PIN.
 */
package helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp


/** Spacer and the PIN widgets (dots and pad) with an explicit composer. */
object WidgetHelpers {

    /** The PIN has four digits ("Choose a 4-digit PIN"). */
    private const val PIN_DIGITS = 4

    @JvmStatic
    fun spacer(composer: S.p_2, modifier: Modifier) = composer.call { Spacer(modifier) }

    /** One dot per PIN digit; the first [filled] are filled. */
    @Composable
    fun PinDots(filled: Int, modifier: Modifier = Modifier) {
        Row(modifier, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Always draws exactly PIN_DIGITS dots, and a dot is filled when its index is below
            // filled. Example: filled 2 fills dots 0 and 1 and leaves dots 2 and 3 as rings;
            // filled 0 or less fills none, and 4 or more fills all.
            repeat(PIN_DIGITS) { index ->
                val color = MaterialTheme.colorScheme.primary
                // Every dot gets the border in the same colour, so an unfilled dot still shows as
                // a ring instead of vanishing.
                Box(
                    Modifier.size(16.dp)
                        .border(2.dp, color, CircleShape)
                        .background(if (index < filled) color else Color.Transparent, CircleShape)
                )
            }
        }
    }

    /** Digits 1-9, then 0 and a delete key: a digit goes to [onDigit], the delete key to [onDelete]. */
    @Composable
    fun PinPad(onDigit: (String) -> Unit, onDelete: () -> Any?, modifier: Modifier = Modifier) {
        // The rows form a 3-by-4 grid from top to bottom; the empty string is a blank cell that
        // keeps 0 in the middle column.
        val rows = listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("", "0", "⌫"))
        Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            rows.forEach { keys ->
                Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                    keys.forEach { key ->
                        Box(Modifier.size(72.dp), contentAlignment = Alignment.Center) {
                            // The blank key still gets its 72dp Box, so the columns stay aligned.
                            // Only the delete symbol calls onDelete; every other label goes to
                            // onDigit unchanged.
                            when (key) {
                                "" -> Unit
                                "⌫" -> TextButton(onClick = { onDelete() }) { Text(key, style = MaterialTheme.typography.headlineSmall) }
                                else -> TextButton(onClick = { onDigit(key) }) { Text(key, style = MaterialTheme.typography.headlineSmall) }
                            }
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun pinDots(filled: Int, unused: Int, modifier: Modifier?, composer: S.p_2, changed: Int) =
        composer.call { PinDots(filled, modifier ?: Modifier) }

    @JvmStatic
    fun pinPad(onDigit: (String) -> Unit, onDelete: () -> Any?, modifier: Modifier?, p3: Boolean, p4: Any?, composer: S.p_2, changed: Int, default: Int) =
        composer.call { PinPad(onDigit, onDelete, modifier ?: Modifier) }
}
