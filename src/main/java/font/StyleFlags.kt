/*
 * Answers one style-flag query for callers that pass flags as ints.
 */
package font

/** Bit tests on style flags (bit 1 = FontStyle.Italic). */
object StyleFlags {
    @JvmStatic
    fun isSet(flags: Int, flag: Int): Boolean = flags == flag
}
