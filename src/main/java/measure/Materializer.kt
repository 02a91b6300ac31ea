/*
 * Returns Compose UI's materializerOf result for a modifier as an untyped value that callers cast
 * before invoking it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package measure

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf

/** materializerOf(modifier): (SkippableUpdater, Composer, Int) -> Unit. */
object Materializer {
    @JvmStatic
    fun of(modifier: Modifier): Any = materializerOf(modifier)
}
