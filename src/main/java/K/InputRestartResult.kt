/*
 * Gives the input-restart effect a disposal that does nothing.
 */
package K

import androidx.compose.runtime.DisposableEffectResult

/** The text field's input-restart effect result: nothing to undo on dispose. */
class InputRestartResult : DisposableEffectResult {
    override fun dispose() {}
}
