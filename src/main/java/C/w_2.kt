package C

/** q: appends an int and a char to the builder. */
object w_2 {
    @JvmStatic
    fun q(builder: StringBuilder, value: Int, suffix: Char): StringBuilder = builder.append(value).append(suffix)
}
