/*
 * Small form labels composed on a composer the caller supplies: Label draws muted text and
 * StatusLabel wraps the payment status badge. The composer is wrapped in S.p_2, and the content
 * runs through its call method.
 */
package app.ui.forms

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.model.InvoiceStatus
import app.ui.account.PaymentStatusBadge

/** A form's small labels, for callers holding the composer. */
object FormLabels {
    /** A field or section label in the muted label style. */
    fun Label(text: String, modifier: Modifier, composer: Composer, changed: Int) {
        S.p_2(composer).call {
            Text(text, modifier, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
        }
    }

    /** An invoice's status pill. */
    fun StatusLabel(status: InvoiceStatus, modifier: Modifier, composer: Composer, changed: Int) {
        // The Box carries the modifier. The overdue flag is always false, so the badge reflects
        // the stored status only.
        S.p_2(composer).call { Box(modifier) { PaymentStatusBadge(status, false) } }
    }
}
