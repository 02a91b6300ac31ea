package l3

/** kotlin.text helpers. */
object o_2 {
    /** isBlank. */
    @JvmStatic
    fun E(text: CharSequence): Boolean = text.isBlank()

    /** repeat. */
    @JvmStatic
    fun G(n: Int, text: CharSequence): String = text.repeat(n)
}
