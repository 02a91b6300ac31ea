/*
 * Another static field holding the Kotlin Unit instance, for Java callers.
 */
package Q2

/** kotlin.Unit, as the decompiled code reads it. */
object k_2 {
    @JvmField
    val a: kotlin.Unit = kotlin.Unit
}
