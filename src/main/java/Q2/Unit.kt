/*
 * Exposes the single Kotlin Unit instance as a static field for Java callers.
 */
package Q2

/** kotlin.Unit, as the decompiled code reads it. */
object Unit {
    @JvmField
    val a: kotlin.Unit = kotlin.Unit
}
