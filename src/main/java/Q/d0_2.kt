@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package Q

/** A month of the date picker's calendar. */
typealias d0_2 = androidx.compose.material3.internal.CalendarMonth
