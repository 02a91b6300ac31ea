/*
 * Gives the date picker's internal calendar model a short name, plus a short method that formats
 * UTC milliseconds with a pattern and locale.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE")

package Q

import androidx.compose.material3.internal.CalendarModel
import java.util.Locale

/** The date picker's calendar model: a = formatWithPattern(utcMillis, pattern, locale). */
typealias a0_2 = CalendarModel

fun CalendarModel.a(utcTimeMillis: Long, pattern: String, locale: Locale): String =
    formatWithPattern(utcTimeMillis, pattern, locale)
