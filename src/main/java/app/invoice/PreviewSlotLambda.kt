/*
 * Renders small composable slots for the preview screens, with the branch choosing what invoke
 * draws or returns. Branch 1 returns the incoming Modifier extended with a drawBehind step. The
 * other branches emit UI and return whatever their last call yields.
 */
package app.invoice

import Q.P_2
import R2.n_2
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.account.PaymentStatusBadge
import app.ui.compose.ColorDrawLambda
import app.ui.compose.LocalIndicatorColor
import com.lorrivex.quickquote.R
import com.lorrivex.quickquote.data.db.entity.Invoice

// Composable slot lambdas: 0 status badge, 1 drawn-behind modifier, 2 expandable label, 3 button content.
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
internal class PreviewSlotLambda(private val branch: Int, private val c0: Any?, private val c1: Boolean) :
    @Composable (Any?) -> Any {

    // Button content: a progress indicator while busy, otherwise the label text.
    constructor(c1: Boolean, text: String) : this(3, text, c1)

    /**
     * Only branch 1 reads its argument: p1 is the Modifier to extend. The other branches ignore it.
     */
    @Composable
    override fun invoke(p1: Any?): Any = when (branch) {
        0 -> PaymentStatusBadge((c0 as Invoice).status, c1)
        1 -> {
            val color = LocalIndicatorColor.current.color
            // Keyed on colour, c0 and c1, so the draw lambda is rebuilt when the indicator colour
            // from the composition local changes and is reused otherwise.
            val onDraw = remember(color, c0, c1) { ColorDrawLambda(color, c0 as () -> Unit, c1) }
            (p1 as Modifier).drawBehind(onDraw)
        }
        2 -> {
            (c0 as @Composable () -> Unit).invoke()
            // The row reads in this order: the caller's label, a gap, then the icon.
            Spacer(Modifier.size(P_2.e))
            // When c1 is true, the icon is turned 180 degrees and described as collapse; otherwise
            // it is unrotated and described as expand.
            Icon(
                imageVector = n_2.J(),
                contentDescription = stringResource(if (c1) R.string.collapse else R.string.expand),
                modifier = Modifier.rotate(if (c1) 180f else 0f)
            )
        }
        else -> {
            if (c1) {
                // While c1 is true, a fixed 20 dp square indicator with a 2 dp stroke in onPrimary
                // colour replaces the label.
                CircularProgressIndicator(
                    modifier = Modifier.height(20.dp).width(20.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp
                )
            } else {
                // The secondary constructor places the text in c0, so the cast holds for that
                // path; any other value in branch 3 throws ClassCastException.
                Text(text = c0 as String, style = MaterialTheme.typography.labelLarge)
            }
        }
    }
}
