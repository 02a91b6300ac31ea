package Q

import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import java.util.Locale

/**
 * A date range picker state (DateRangePickerStateImpl) from its saved values: the selected start
 * and end, the year range and the display mode (0 picker, 1 input). The month shown is the start's.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun o1_2(start: Long?, end: Long?, yearRange: IntRange, mode: Int, selectableDates: SelectableDates, locale: Locale): DateRangePickerState =
    DateRangePickerState(locale, start, end, start, yearRange, if (mode == 1) DisplayMode.Input else DisplayMode.Picker, selectableDates)
