/*
 * Returns Compose UI's internal materializer for a modifier, typed as Any so that callers cast it
 * before invoking it; the file-level suppressions grant the internal access.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package measure

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOfWithCompositionLocalInjection

/** materializerOfWithCompositionLocalInjection(modifier): (SkippableUpdater, Composer, Int) -> Unit. */
object LayoutMeasure {
    @JvmStatic
    fun materializerOf(modifier: Modifier): Any = materializerOfWithCompositionLocalInjection(modifier)
}
