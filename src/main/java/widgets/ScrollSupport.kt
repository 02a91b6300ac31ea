/*
 * Gives the same two static scroll helpers, the vertical-scroll modifier and a remembered scroll
 * state, for callers that pass the modifier, the state and the composer explicitly.
 */
package widgets

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier

/** verticalScroll and rememberScrollState with an explicit composer (AppComposables). */
object ScrollSupport {
    @JvmStatic
    fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

    @JvmStatic
    fun rememberScroll(composer: S.p_2): ScrollState = composer.call { rememberScrollState() }
}
