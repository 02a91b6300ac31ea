package app.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The product card's labelled bar, for callers holding the composer. */
object IconCache {
    /** A label over a bar filled to [value] (0 to 1). */
    @Composable
    fun LabeledValue(text: String, value: Float, modifier: Modifier = Modifier) {
        Column(modifier.padding(vertical = 4.dp)) {
            Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            LinearProgressIndicator(progress = { value }, modifier = Modifier.fillMaxWidth().padding(top = 4.dp))
        }
    }

    /** Bit 4 of [default] leaves the modifier at its default. */
    @JvmName("LabeledValueEntry")
    fun LabeledValue(text: String, value: Float, modifier: Modifier?, composer: Composer, changed: Int, default: Int) {
        S.p_2(composer).call { LabeledValue(text, value, if (default and 4 != 0 || modifier == null) Modifier else modifier) }
    }
}
