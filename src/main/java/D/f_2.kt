/*
 * Bridges untyped key, content type and content arguments to LazyListScope.items.
 */
package D

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * W adds count items (key, content type and item content by index). The item content is a
 * composable lambda instance (a0.a_2), run with the item scope, the index and the composer.
 */
@Suppress("UNCHECKED_CAST")
fun LazyListScope.W(count: Int, key: Any?, contentType: Any?, itemContent: Any) {
    // Anything but a ComposableLambda throws ClassCastException here, before any item is added.
    val content = itemContent as ComposableLambda
    // A null contentType becomes { null }, so all items share one content type.
    items(count, key as ((Int) -> Any)?, (contentType as ((Int) -> Any?)?) ?: { null }) { index ->
        content.invoke(this, index, currentComposer, 0)
    }
}
