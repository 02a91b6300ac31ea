/*
 * Draws the screens' title bar as a fixed-height row and offers a static entry for callers that
 * hold a composer. titleBar turns its default bits and a possibly null modifier into the arguments
 * TitleBar takes, then runs TitleBar through the composer.
 */
package widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The screens' title bar: a back arrow when there is somewhere to go back to, then the title. */
object TopBars {

    @Composable
    fun TitleBar(title: String, onBack: (() -> Any?)?, modifier: Modifier = Modifier) {
        // Horizontal padding depends on the back action: 20dp when there is none, 4dp when the
        // arrow button comes first.
        Row(
            modifier.fillMaxWidth().height(56.dp).padding(horizontal = if (onBack == null) 20.dp else 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The arrow is shown only for a non-null onBack, and whatever the action returns is
            // dropped.
            if (onBack != null) {
                IconButton(onClick = { onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            }
            Text(title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold)
        }
    }

    /**
     * Entry for decompiled callers: titleBar(title, modifier, onBack, 5 unused slots, 0, null,
     * composer, changed, default); bit 1 of [default] leaves the modifier, bit 2 the back action out.
     */
    @JvmStatic
    fun titleBar(
        title: String, modifier: Modifier?, onBack: (() -> Any?)?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?,
        p8: Int, p9: Any?, composer: S.p_2, changed: Int, default: Int,
    ) {
        composer.call {
            // With default = 6 both masks hit, so the bar gets no arrow and a plain Modifier; with
            // default = 0 the given values pass through, and a null modifier still falls back to
            // Modifier.
            TitleBar(title, if (default and 4 != 0) null else onBack, if (default and 2 != 0 || modifier == null) Modifier else modifier)
        }
    }
}
