/*
 * A coroutine body, callable with a scope and a continuation, that scrolls a date picker's months
 * list. It brings the item for the chosen year and the currently displayed month into view.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package Q

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.internal.CalendarMonth
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The date picker's jump to a chosen year: scrolls the months list to that year's item for the
 * month shown (12 items a year from the first year of the range).
 */
class N0_2(
    private val monthsListState: LazyListState,
    private val year: Int,
    private val yearRange: IntRange,
    private val displayedMonth: CalendarMonth,
    private val completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // There are 12 items per year, counted from the start of the range, plus the zero-based
        // month. For example, year 2025 in a range starting at 2020 with month 3 gives 5*12+3-1 =
        // 62.
        val scroll: suspend () -> Unit = {
            monthsListState.scrollToItem((year - yearRange.first) * 12 + displayedMonth.month - 1)
        }
        // Returns COROUTINE_SUSPENDED if the scroll suspends, in which case the given continuation
        // receives the result later. Otherwise it returns the result at once.
        return scroll.startCoroutineUninterceptedOrReturn(continuation)
    }
}
