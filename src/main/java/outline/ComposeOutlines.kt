/*
 * Bundles short runs of composer calls that layout code repeats, each taking the composer
 * explicitly. Each helper keeps its steps in a fixed order, because the group opened, closed or
 * read next depends on the step before it.
 */
package outline

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** Instruction sequences the compiler outlined from inlined layout calls, with an explicit composer. */
object ComposeOutlines {
    /** end(node); startReplaceableGroup(key); rememberedValue(). */
    @JvmStatic
    fun endAndRemember(composer: S.p_2, node: Boolean, key: Int): Any? {
        // Ending first keeps the new replaceable group from nesting inside the one being ended,
        // and rememberedValue then reads from the new group.
        composer.end(node)
        composer.startReplaceableGroup(key)
        return composer.rememberedValue()
    }

    /** Four end() calls in order. */
    @JvmStatic
    fun endGroups(composer: S.p_2, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
        composer.end(first)
        composer.end(second)
        composer.end(third)
        composer.end(fourth)
    }

    /** materializer(SkippableUpdater, composer, changed); startReplaceableGroup(key). */
    @JvmStatic
    fun materialize(changed: Int, materializer: Any, updater: runtime.NodeUpdater, composer: S.p_2, key: Int) {
        // The materializer receives updater.real(), not the NodeUpdater, and runs before the group
        // opens, so whatever it emits lands outside that group.
        invokeMaterializer(materializer, updater.real(), composer, changed)
        composer.startReplaceableGroup(key)
    }

    /** Runs a modifier materializer (a composable lambda of the SkippableUpdater) on the composer. */
    @JvmStatic
    fun invokeMaterializer(materializer: Any, updater: Any, composer: S.p_2, changed: Int) {
        // A runtime ComposableLambda goes through its own three-argument invoke. Anything else is
        // cast to a plain three-argument function and throws ClassCastException if it is not one.
        // Both branches pass composer.composer.
        @Suppress("UNCHECKED_CAST")
        if (materializer is androidx.compose.runtime.internal.ComposableLambda) materializer.invoke(updater, composer.composer, changed)
        else (materializer as (Any?, Any?, Int) -> Unit)(updater, composer.composer, changed)
    }

    /** updateRememberedValue(hash); apply(value, setter). */
    @JvmStatic
    fun updateKeyHash(hash: Int, composer: S.p_2, value: Int, setter: Any?.(Any?) -> Unit) {
        // The hash is stored as the remembered value first; then composer.composer.apply runs
        // setter on the current node with value.
        composer.updateRememberedValue(hash)
        composer.composer.apply(value, setter)
    }

    /** Spacer(modifier.height(height.dp)); state.value. */
    @JvmStatic
    fun spacerThenValue(modifier: Modifier, height: Float, composer: S.p_2, state: State<*>): Any? {
        // Reading state.value during this call subscribes the caller's composition to that state.
        composer.call { Spacer(modifier.height(height.dp)) }
        return state.value
    }

    /** Spacer(modifier.height(height.dp)); stringResource(id). */
    @JvmStatic
    fun spacerThenString(modifier: Modifier, height: Float, composer: S.p_2, id: Int, composer2: S.p_2): String {
        // The spacer and the string lookup may go through two different composer arguments; an
        // unknown id makes stringResource throw Resources.NotFoundException.
        composer.call { Spacer(modifier.height(height.dp)) }
        return composer2.call { stringResource(id) }
    }
}
