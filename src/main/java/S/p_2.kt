/*
 * Lets code that calls the composer by short or long names drive a real Compose Composer. Every
 * member hands straight on to the same Composer, so groups must still open and close in matched
 * pairs. call runs a Composable lambda as a (Composer, Int) function with changed flags 0. Scope
 * wraps the composer anew each time the restart lambda runs, and real accepts either this wrapper
 * or a raw Composer.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package S

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap

/**
 * The composer as the decompiled code calls it (short and long member names), handing on to the
 * real [Composer]. The real one is [composer]; [of] wraps it.
 */
class p_2(@JvmField val composer: Composer) {

    /** The restart scope: setting [block] registers the restart lambda with the real scope. */
    class Scope(private val scope: androidx.compose.runtime.ScopeUpdateScope) {
        /**
         * Setting null does not call updateScope, so any lambda registered earlier stays with the
         * real scope. Each recompose passes the lambda a fresh p_2 around the composer it is
         * given.
         */
        var block: ((p_2, Int) -> Unit)? = null
            set(value) {
                field = value
                if (value != null) scope.updateScope { c, ch -> value(p_2(c), ch) }
            }
    }

    // Readable names (runtime.Composer, runtime.UiComposer, app.runtime.ComposeComposer).
    fun startRestartGroup(key: Int): p_2 { composer.startRestartGroup(key); return this }
    /**
     * Passes on a null from the real composer; a non-null scope is wrapped anew on every call.
     */
    fun endRestartGroup(): Scope? = composer.endRestartGroup()?.let { Scope(it) }
    fun startReplaceableGroup(key: Int) = composer.startReplaceableGroup(key)
    fun endReplaceableGroup() = composer.endReplaceableGroup()
    /**
     * true closes a node and false a replaceable group, so the flag must match what was started.
     */
    fun end(node: Boolean) = if (node) composer.endNode() else composer.endReplaceableGroup()
    fun endGroup(node: Boolean) = end(node)
    fun endNode() = composer.endNode()
    fun rememberedValue(): Any? = composer.rememberedValue()
    fun updateRememberedValue(value: Any?) = composer.updateRememberedValue(value)
    fun changed(value: Any?): Boolean = composer.changed(value)
    /**
     * The primitive overloads resolve to the real composer's matching changed overloads, so no
     * value is boxed.
     */
    fun changedBoolean(value: Boolean): Boolean = composer.changed(value)
    fun changedInt(value: Int): Boolean = composer.changed(value)
    fun changedDouble(value: Double): Boolean = composer.changed(value)
    fun changedInstance(value: Any?): Boolean = composer.changedInstance(value)
    /**
     * isSkipping, skipping and H all read the same composer.skipping.
     */
    fun isSkipping(): Boolean = composer.skipping
    val skipping: Boolean get() = composer.skipping
    fun skipToGroupEnd() = composer.skipToGroupEnd()
    val compoundKeyHash: Int get() = composer.compoundKeyHash
    fun currentLocalMap(): CompositionLocalMap = composer.currentCompositionLocalMap
    fun currentLocals(): CompositionLocalMap = composer.currentCompositionLocalMap
    fun currentCompositionLocalMap(): CompositionLocalMap = composer.currentCompositionLocalMap
    val applier: Applier<*> get() = composer.applier
    fun startReusableNode() = composer.startReusableNode()
    val inserting: Boolean get() = composer.inserting
    fun <T> createNode(factory: () -> T) = composer.createNode(factory)
    fun useNode() = composer.useNode()
    /**
     * A CompositionLocal argument resolves to this overload because it is more specific. Any other
     * argument goes to the Any overload, which calls it as a Composable getter with changed 0.
     */
    fun <T> consume(local: CompositionLocal<T>): T = composer.consume(local)

    /** Reads a local exposed only through a @Composable getter (compiled as (Composer, Int) -> value). */
    @Suppress("UNCHECKED_CAST")
    fun consume(local: Any): Any? = (local as (Composer, Int) -> Any?)(composer, 0)
    fun startDefaults() = composer.startDefaults()
    fun endDefaults() = composer.endDefaults()
    fun defaultsInvalid(): Boolean = composer.defaultsInvalid
    val defaultsInvalid: Boolean get() = composer.defaultsInvalid

    // Short names.
    fun a0(key: Int) = composer.startReplaceableGroup(key)
    fun u(node: Boolean) = end(node)
    /**
     * Accepts a G_2 holder or a raw CompositionLocal; any other type fails the cast with
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun n(local: Any?): Any? = composer.consume(
        (if (local is G_2) local.local else local) as CompositionLocal<Any?>
    )
    fun H(): Boolean = composer.skipping
    fun V() = composer.skipToGroupEnd()
    val P: Int get() = composer.compoundKeyHash
    fun Q(): Any? = composer.rememberedValue()
    fun q(): CompositionLocalMap = composer.currentCompositionLocalMap
    val a: Applier<*> get() = composer.applier
    fun d0() = composer.startReusableNode()
    val O: Boolean get() = composer.inserting
    fun <T> p(factory: () -> T) = composer.createNode(factory)
    fun o0() = composer.useNode()

    /** Runs a real @Composable block on this composer (see RECIPE pitfall 5). */
    @Suppress("UNCHECKED_CAST")
    fun <R> call(block: @Composable () -> R): R = (block as (Composer, Int) -> R)(composer, 0)

    /**
     * real unwraps a p_2 or casts anything else to Composer, so passing neither throws
     * ClassCastException. of always wraps anew, so two wrappers of one composer are distinct
     * objects.
     */
    companion object {
        @JvmStatic
        fun of(composer: Composer): p_2 = p_2(composer)

        /** The real composer behind a wrapper or a real one. */
        @JvmStatic
        fun real(composer: Any): Composer = if (composer is p_2) composer.composer else composer as Composer
    }
}
