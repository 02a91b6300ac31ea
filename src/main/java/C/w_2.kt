/*
 * Appends to the builder in place: "ab", 3, 'x' gives "ab3x".
 */
package C

/** q: appends an int and a char to the builder and gives the text. */
object w_2 {
    @JvmStatic
    fun q(builder: StringBuilder, value: Int, suffix: Char): String = builder.append(value).append(suffix).toString()
}
