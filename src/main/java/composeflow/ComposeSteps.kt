/*
 * Gives the outlined layout steps the names its callers use. Each function forwards its arguments
 * in order and returns the outline's result; the first three reach the same code as d.b_2's A, B
 * and E.
 */
package composeflow

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import outline.ComposeOutlines

/** The outlined layout sequences under the names AppComposables uses (see outline.ComposeOutlines). */
object ComposeSteps {
    @JvmStatic
    fun setKeyHash(hash: Int, composer: S.p_2, value: Int, setter: Any?.(Any?) -> Unit) =
        ComposeOutlines.updateKeyHash(hash, composer, value, setter)

    @JvmStatic
    fun materialize(changed: Int, materializer: Any, updater: runtime.NodeUpdater, composer: S.p_2, key: Int) =
        ComposeOutlines.materialize(changed, materializer, updater, composer, key)

    @JvmStatic
    fun endGroups(composer: S.p_2, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) =
        ComposeOutlines.endGroups(composer, first, second, third, fourth)

    /**
     * Both composer arguments are passed on separately, as given.
     */
    @JvmStatic
    fun spacedString(modifier: Modifier, height: Float, composer: S.p_2, id: Int, composer2: S.p_2): String =
        ComposeOutlines.spacerThenString(modifier, height, composer, id, composer2)

    /**
     * The value comes back untyped, as Any?.
     */
    @JvmStatic
    fun spacedState(modifier: Modifier, height: Float, composer: S.p_2, state: State<*>): Any? =
        ComposeOutlines.spacerThenValue(modifier, height, composer, state)
}
