/*
 * Exposes the internals of the composition that a Compose view wraps. Its disposed flag, stored
 * content and observed lifecycle are read and written by reflection on WrappedComposition's
 * private fields. J1_2 rebuilds the library's own content body so that i can set it on the
 * original composition. Each accessor looks its field up again on every use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package A0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composition
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.WrappedComposition
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

val AndroidComposeView.ViewTreeOwners.a: LifecycleOwner get() = lifecycleOwner

/**
 * The composition of a Compose view, wrapping the original one: n = disposed, p = the last content
 * set, o = the lifecycle it observes once added (private fields), m = the original composition.
 */
private fun wrappedField(name: String) = WrappedComposition::class.java.getDeclaredField(name).apply { isAccessible = true }

val WrappedComposition.n: Boolean get() = wrappedField("disposed").getBoolean(this)

/**
 * Writing replaces the stored content directly; setContent is not called.
 */
var WrappedComposition.p: Function2<*, *, *>?
    get() = wrappedField("lastContent").get(this) as Function2<*, *, *>?
    set(value) = wrappedField("lastContent").set(this, value)

var WrappedComposition.o: Lifecycle?
    get() = wrappedField("addedToLifecycle").get(this) as Lifecycle?
    set(value) = wrappedField("addedToLifecycle").set(this, value)

val WrappedComposition.m: Composition get() = original

/** Composition.setContent with a composable lambda instance. */
@Suppress("UNCHECKED_CAST")
fun Composition.i(content: Any) = setContent(content as @Composable () -> Unit)

/**
 * The content the wrapped composition sets on the original one (kind 1): the library's own body
 * for [composition] and [content] (it provides the Android composition locals around the
 * content), built once and run with the composer.
 */
class J1_2(private val composition: WrappedComposition, private val content: Function2<*, *, *>, private val kind: Int) : (Composer, Int) -> Unit {
    // The body is built on the first invoke and then reused, so the reflective lookup and
    // construction happen once per J1_2.
    @Suppress("UNCHECKED_CAST")
    private val body: (Composer, Int) -> Unit by lazy {
        // The nested class is found by name; if it is not there, the first invoke throws from this
        // lookup.
        Class.forName("androidx.compose.ui.platform.WrappedComposition\$setContent\$1\$1")
            .getDeclaredConstructor(WrappedComposition::class.java, Function2::class.java)
            .apply { isAccessible = true }
            .newInstance(composition, content) as (Composer, Int) -> Unit
    }

    // Unlike the text slots, this passes the caller's changed flags on unchanged.
    override fun invoke(composer: Composer, changed: Int) = body(composer, changed)
}
