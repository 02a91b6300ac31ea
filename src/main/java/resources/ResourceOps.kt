/*
 * Resolves a string resource id through stringResource under the given composer.
 */
package resources

import androidx.compose.ui.res.stringResource

/** stringResource(id) with an explicit composer (account helpers). */
object ResourceOps {
    @JvmStatic
    fun stringResource(id: Int, composer: S.p_2): String = composer.call { stringResource(id) }
}
