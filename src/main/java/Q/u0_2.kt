/*
 * Gives the internal date input format a short name and exposes its delimiter-free pattern as c.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package Q

import androidx.compose.material3.internal.DateInputFormat

/** The date field's input format: c = its pattern without delimiters (e.g. "yyyyMMdd"). */
typealias u0_2 = DateInputFormat

val DateInputFormat.c: String get() = patternWithoutDelimiters
