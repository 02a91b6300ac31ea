/*
 * Tests whether text contains other, with an option to ignore case.
 */
package l3

/** kotlin.text contains. */
object g_2 {
    @JvmStatic
    fun J(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
}
