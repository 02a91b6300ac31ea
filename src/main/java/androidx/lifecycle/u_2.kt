/*
 * Short-named extensions on a lifecycle: getting an owner's lifecycle, adding and removing
 * observers, and reading the current state.
 */
package androidx.lifecycle

fun LifecycleOwner.h(): Lifecycle = lifecycle

/** Lifecycle: a = addObserver, f = removeObserver, c = the current state. */
fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)

fun Lifecycle.f(observer: LifecycleObserver) = removeObserver(observer)

val Lifecycle.c: Lifecycle.State get() = currentState
