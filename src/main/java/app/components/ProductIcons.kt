/*
 * Draws a product's letter icon: a filled circle with one capital letter centred in it.
 * LetterIconEntry adapts the composable for callers that pass the composer and a default bitmask,
 * and it resolves the modifier before the call.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The product card's letter icon, for callers holding the composer. */
object ProductIcons {
    /** A circle [size] dp wide with the first letter of [text] in it (the product's icon). */
    @Composable
    fun LetterIcon(text: String, size: Float, modifier: Modifier = Modifier) {
        Box(
            modifier.size(size.dp).background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The text is trimmed before its first character is taken, so "  apple" shows "A";
            // blank text shows no letter.
            Text(
                text.trim().take(1).uppercase(),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }

    /** Bit 4 of [default] leaves the modifier at its default. */
    @JvmName("LetterIconEntry")
    fun LetterIcon(text: String, size: Float, modifier: Modifier?, composer: Composer, changed: Int, default: Int) {
        // A null modifier is treated like a set default bit and becomes Modifier; changed is not
        // used.
        S.p_2(composer).call { LetterIcon(text, size, if (default and 4 != 0 || modifier == null) Modifier else modifier) }
    }
}
