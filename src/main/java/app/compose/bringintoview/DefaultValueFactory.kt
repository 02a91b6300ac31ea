/*
 * A shared factory that Java can reach as a field; every call returns null.
 */
package app.compose.bringintoview

/** The default of the bring-into-view parent local: none. */
class DefaultValueFactory : () -> Any? {
    override fun invoke(): Any? = null

    companion object {
        @JvmField
        val instance = DefaultValueFactory()
    }
}
