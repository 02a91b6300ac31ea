@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package measure

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOfWithCompositionLocalInjection

/** materializerOfWithCompositionLocalInjection(modifier): (SkippableUpdater, Composer, Int) -> Unit. */
object LayoutMeasure {
    @JvmStatic
    fun materializerOf(modifier: Modifier): (Any?, Any?, Int) -> Unit {
        // A ComposableLambdaImpl is no Function3 (RECIPE pitfall 5): call it through ComposableLambda.
        val content: Any = materializerOfWithCompositionLocalInjection(modifier)
        return { updater, composer, changed ->
            (content as androidx.compose.runtime.internal.ComposableLambda).invoke(updater, composer as androidx.compose.runtime.Composer, changed)
        }
    }
}
