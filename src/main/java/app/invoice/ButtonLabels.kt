/*
 * Four fixed-text label lambdas, each created once as a static field. Each one ignores its row
 * scope and int argument and uses only the composer. The texts are hard-coded English rather than
 * string resources.
 */
package app.invoice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

/** The invoice preview's payment buttons' labels as row-content lambdas (InvoicePreviewLabels wraps them). */
internal object TextButtonLabelContent {
    @JvmField
    val PAID_LABEL: (RowScope, Composer, Int) -> Unit = { _, composer, _ -> S.p_2(composer).call { Text("Mark as paid") } }

    @JvmField
    val UNPAID_LABEL: (RowScope, Composer, Int) -> Unit = { _, composer, _ -> S.p_2(composer).call { Text("Mark as unpaid") } }
}

/** The delete-invoice dialog's button labels: primary confirms, secondary dismisses. */
internal object ButtonLabelContent {
    /**
     * Only this label takes a color, the theme's error color, so Delete stands out from Cancel.
     */
    @JvmField
    val PRIMARY_LABEL: (RowScope, Composer, Int) -> Unit = { _, composer, _ ->
        S.p_2(composer).call { Text("Delete", color = MaterialTheme.colorScheme.error) }
    }

    @JvmField
    val SECONDARY_LABEL: (RowScope, Composer, Int) -> Unit = { _, composer, _ -> S.p_2(composer).call { Text("Cancel") } }
}
