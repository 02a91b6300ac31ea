/*
 * Singleton no-argument function object whose every call returns null rather than Unit.
 */
package app.ui.placeholder

object NullPlaceholderLambda : Function0<Unit?> {
    override fun invoke(): Unit? {
        return null
    }
}
