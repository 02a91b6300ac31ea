package i3

/** IntRange(start, end), built with its step (always 1). */
fun e_2(start: Int, end: Int, step: Int): IntRange = IntRange(start, end)

/** IntRange. */
typealias e_2 = IntRange
