/*
 * Looks up a string resource by id for callers that hold the composer explicitly.
 */
package res

import androidx.compose.ui.res.stringResource

/** stringResource(id) with an explicit composer (AppComposables). */
object Strings {
    @JvmStatic
    fun resource(id: Int, composer: S.p_2): String = composer.call { stringResource(id) }
}
