package K

import androidx.compose.runtime.DisposableEffectResult

/** The text field's input-restart effect result: nothing to undo on dispose. */
class m_2 : DisposableEffectResult {
    override fun dispose() {}
}
