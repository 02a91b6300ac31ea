/*
 * Static forwards to ComposeOutlines under other names and argument orders. Only
 * invokeMaterializer adds a step of its own: it opens a replaceable group after the materializer
 * call.
 */
package activitycompose

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import outline.ComposeOutlines

/** The outlined layout sequences under the names the account helpers use (see outline.ComposeOutlines). */
object CollectionHashKt {
    @JvmStatic
    fun endGroups(composer: S.p_2, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) =
        ComposeOutlines.endGroups(composer, first, second, third, fourth)

    /** materializer(SkippableUpdater, composer, changed); startReplaceableGroup(key). */
    @JvmStatic
    fun invokeMaterializer(changed: Int, materializer: Any, updater: runtime.SkippableUpdater, composer: S.p_2, key: Int) {
        // The SkippableUpdater is unwrapped with real before the call, and changed moves from the
        // first argument to the last.
        ComposeOutlines.invokeMaterializer(materializer, updater.real(), composer, changed)
        // The group is opened after the materializer runs, and the caller must end it later or the
        // composer's groups go out of balance.
        composer.startReplaceableGroup(key)
    }

    @JvmStatic
    fun spacedStateValue(modifier: Modifier, height: Float, composer: S.p_2, state: State<*>): Any? =
        ComposeOutlines.spacerThenValue(modifier, height, composer, state)

    /**
     * The arguments pass through in the same order.
     */
    @JvmStatic
    fun updateCompositeKeyHash(hash: Int, composer: S.p_2, value: Int, setter: Any?.(Any?) -> Unit) =
        ComposeOutlines.updateKeyHash(hash, composer, value, setter)
}
