package scroll

import androidx.compose.foundation.ScrollState

/** The saveable init of a scroll state: ScrollState(initial). */
class ScrollFactory(private val initial: Int) : () -> Any? {
    override fun invoke(): Any? = ScrollState(initial)
}
