/*
 * Draws one Text label whose accessibility semantics depend on kind. Kinds 2 and 4 hide the label
 * from accessibility services, and 4 also centers it. Kind 3 sets the text as its own content
 * description, and every other kind shows plain text. The four-argument invoke runs the
 * no-argument one under a supplied composer.
 */
package app.quote.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

class LabelContent(
    private val kind: Int,
    private val text: String,
) : @Composable () -> Unit {

    /** The compiled entry a slot calls (composer, changed flags): it runs [invoke] with the composer. */
    fun invoke(composer: Any?, changed: Any?): Any? {
        // The lambda lets the composable invoke run under the given composer; the changed argument
        // is ignored and 0 is passed instead.
        val body: @Composable () -> Unit = { invoke() }
        (body as Any as (Composer, Int) -> Unit)(composer as Composer, 0)
        return Unit
    }

    @Composable
    override fun invoke() {
        when (kind) {
            0, 1, 5, 6, 7, 8 -> Text(text)
            2 -> Text(
                text,
                Modifier.clearAndSetSemantics {},
            )
            3 -> Text(
                text,
                Modifier.semantics {
                    contentDescription = text
                },
            )
            4 -> Text(
                text,
                Modifier.clearAndSetSemantics {},
                textAlign = TextAlign.Center,
            )
            else -> Text(text)
        }
    }
}
