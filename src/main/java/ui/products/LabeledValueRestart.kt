/*
 * Stores the arguments of one ProductIcons.LetterIcon call so Compose can run it again; the
 * file-level Suppress lets it call the runtime's internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.products

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.components.ProductIcons

// Re-runs ProductIcons.LetterIcon with the arguments of the previous composition.
class LetterIconRestart(
    private val text: String,
    private val size: Float,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // The Int passed in is ignored; the stored changed flags, with bit 0 set, go through
        // updateChangedFlags instead.
        ProductIcons.LetterIcon(text, size, modifier, composer, updateChangedFlags(changed or 1), defaults)
    }
}
