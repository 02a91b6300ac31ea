/*
 * Emits a Spacer through an explicitly passed composer.
 */
package spacing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier

/** Spacer(modifier) with an explicit composer. */
object SpacerOps {
    /**
     * The Spacer's size comes only from modifier.
     */
    @JvmStatic
    fun spacer(composer: S.p_2, modifier: Modifier) = composer.call { Spacer(modifier) }
}
