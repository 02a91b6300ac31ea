/*
 * Undoes an effect picked by kind. The target must have the type that kind needs, or the cast
 * throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package A0

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.window.PopupLayout

/**
 * The disposal of an effect, by kind: 4 and 6 dispose a popup's composition and removes its window,
 * 7 unregisters an activity result launcher.
 */
class d0_2(private val target: Any?, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        // Kinds other than 4, 6 and 7 do nothing. For 4 and 6, the composition is disposed before
        // the popup is dismissed.
        when (kind) {
            4, 6 -> {
                val popup = target as PopupLayout
                popup.disposeComposition()
                popup.dismiss()
            }
            7 -> (target as d.LauncherHolder).holder.unregister()
        }
    }
}
