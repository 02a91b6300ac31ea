/*
 * Effects that set nothing up return this as their disposal.
 */
package F1

import androidx.compose.runtime.DisposableEffectResult

/** The result of an effect that has nothing to undo. */
class EmptyEffectResult : DisposableEffectResult {
    override fun dispose() {}
}
