/*
 * Rebuilds a lazy grid's interval content from whatever content lambda the State holds at the
 * moment it is invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package itemcontent

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State

/** The derived interval content of the latest grid content lambda. */
class ContentLambda(private val latestContent: State<Any?>, private val kind: Int) : () -> Any? {
    /**
     * The content lambda is handed the new interval content as its scope.
     */
    override fun invoke(): Any? {
        val content = latestContent.value as (Any?) -> Any?
        return LazyGridIntervalContent { content(this) }
    }
}
