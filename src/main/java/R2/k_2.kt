package R2

/** kotlin.collections.ArrayDeque (of saved back stack entry states). */
typealias k_2 = ArrayDeque<*>
