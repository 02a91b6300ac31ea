/*
 * Hands runtime helpers on to Compose, first turning whichever composer it is given into the real
 * one through p_2.real. Composable helpers run through p_2.call with changed 0. Provider content
 * is invoked on the real composer inside the provider, either as a ComposableLambda or as a lambda
 * that takes the p_2 wrapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package S

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.updateChangedFlags

/** Runtime helpers under their short names; a composer argument may be the real one or [p_2]. */
object q_2 {
    /** updateChangedFlags. */
    @JvmStatic
    fun V(flags: Int): Int = updateChangedFlags(flags)

    /** invalidApplier. */
    @JvmStatic
    fun H() = invalidApplier()

    /** Updater.set. */
    @JvmStatic
    fun <T, V> T(composer: Any, setter: T.(V) -> Unit, value: V) {
        // Updater.set compares value with the one remembered at this call site before it applies
        // setter to the node.
        Updater<T>(p_2.real(composer)).set(value, setter)
    }

    /** rememberUpdatedState. */
    @JvmStatic
    fun <T> P(value: T, composer: Any): State<T> = p_2(p_2.real(composer)).call { rememberUpdatedState(value) }

    /** CompositionLocalProvider(value, content). */
    @JvmStatic
    fun a(value: Any?, content: Any, composer: Any, changed: Int) {
        // The caller's changed flags are not handed on; the provider call runs with 0.
        val real = p_2.real(composer)
        p_2(real).call { CompositionLocalProvider(value as ProvidedValue<*>) { invokeContent(content, real) } }
    }

    /** CompositionLocalProvider(vararg values, content). */
    @JvmStatic
    fun b(values: Any?, content: Any, composer: Any, changed: Int) {
        val real = p_2.real(composer)
        // Every element must be a ProvidedValue, or the cast throws ClassCastException. An empty
        // array provides nothing and only runs content.
        val array = (values as Array<*>).map { it as ProvidedValue<*> }.toTypedArray()
        p_2(real).call { CompositionLocalProvider(*array) { invokeContent(content, real) } }
    }

    @JvmStatic
    internal fun invokeContent(content: Any, composer: Composer) {
        // Content that is neither a ComposableLambda nor a two-argument lambda fails the cast; the
        // changed flag passed is always 0.
        @Suppress("UNCHECKED_CAST")
        if (content is ComposableLambda) content.invoke(composer, 0)
        else (content as (p_2, Int) -> Unit).invoke(p_2(composer), 0)
    }

    /** Invokes slot content that takes one scope argument (a ComposableLambda or a (scope, S.p_2, Int) lambda). */
    @JvmStatic
    internal fun invokeContentWith(content: Any, scope: Any?, composer: Composer) {
        // Dispatches the same way as invokeContent, with scope as the first argument in both
        // forms.
        @Suppress("UNCHECKED_CAST")
        if (content is ComposableLambda) content.invoke(scope, composer, 0)
        else (content as (Any?, p_2, Int) -> Unit).invoke(scope, p_2(composer), 0)
    }
}
