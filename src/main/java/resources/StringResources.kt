/*
 * Fetches a resource string by id, with the composer passed as a parameter.
 */
package resources

import androidx.compose.ui.res.stringResource

/** stringResource(id) with an explicit composer. */
object StringResources {
    @JvmStatic
    fun string(id: Int, composer: S.p_2): String = composer.call { stringResource(id) }
}
