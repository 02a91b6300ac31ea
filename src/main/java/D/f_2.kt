package D

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/** A lazy list's scope: W adds count items (key, content type and item content by index). */
class f_2(@JvmField val scope: LazyListScope) {
    @Suppress("UNCHECKED_CAST")
    fun W(count: Int, key: ((Int) -> Any)?, contentType: ((Int) -> Any?)?, itemContent: Any) {
        scope.items(count, key, contentType ?: { null }, itemContent as @Composable LazyItemScope.(Int) -> Unit)
    }
}
