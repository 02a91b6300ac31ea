/*
 * Runs one of six unrelated callback bodies, chosen by entryIndex. Each body casts p and the five
 * untyped fields to the types it needs, so the same field holds different things under different
 * indexes. Body 0 sets a shared flag, slices a back-stack list from a shared cursor up to the
 * given entry, and moves the cursor past it. Body 1 builds a transition from a per-id float offset
 * kept in a map. Body 2 draws with a brush at an alpha derived from receiver. Body 3 flips a
 * boolean state and launches a coroutine. Bodies 4 and 5 return what A0.d0_2 builds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import E1.H_2
import E1.m
import E1.q
import F1.c
import c.c
import w.a
import w.b
import w.c
import W0.j
import W0.y
import W0.z
import K.g0_2
import N0.b
import K.w0_2
import Q.N0_2
import Q.n1_2
import android.os.Bundle
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.internal.CalendarMonth
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Several small callbacks merged into one class; [entryIndex] selects which body runs.
 */
class MultiStepLambda(
    val receiver: Any?,
    val coroutineScope: Any?,
    val cameraPermissionState: Any?,
    val focusManager: Any?,
    val extra: Any?,
    val entryIndex: Int
) : Function1<Any?, Any?> {

    /**
     * Any index above 4 falls into the last branch. The fields must match the index they were
     * built for, or a cast throws ClassCastException.
     */
    override fun invoke(p: Any?): Any? {
        when (entryIndex) {
            0 -> {
                val entry = p as NavBackStackEntry
                (receiver as Ref.BooleanRef).element = true
                val entries = coroutineScope as List<NavBackStackEntry>
                val destination = entries.indexOf(entry)
                // An entry missing from the list gives an empty list and leaves the shared cursor
                // where it was.
                val restoredEntries = if (destination == -1) {
                    emptyList()
                } else {
                    val lastIndex = cameraPermissionState as Ref.IntRef
                    val fromIndex = lastIndex.element
                    val toIndex = destination + 1
                    // Takes the entries from the saved cursor up to and including the found one.
                    // For example, cursor 2 and an entry at index 4 give indices 2..4 and move the
                    // cursor to 5. subList throws if the cursor is already beyond destination + 1,
                    // and the result is a view backed by entries.
                    val subList = entries.subList(fromIndex, toIndex)
                    // Moving the cursor makes the next call start after this entry instead of
                    // returning earlier entries again.
                    lastIndex.element = toIndex
                    subList
                }

                val onSwipeModeChanged = focusManager as H_2
                val m1 = entry.m
                val bundle = extra as Bundle?
                onSwipeModeChanged.a(m1, bundle, entry, restoredEntries)
                return Unit
            }

            1 -> {
                val newEntry = p as AnimatedContentTransitionScope<*>
                // The offset is computed only when the a() entry is in the list held by extra.
                // Otherwise the body returns the pair that a2.f_2.M builds from EnterTransition.b
                // and ExitTransition.b.
                val block = if (((extra as State<Any?>).value as List<*>).contains(newEntry.a())) {
                    val collectId = (newEntry.a() as NavBackStackEntry).q
                    val mode = receiver as MutableMap<String, Float>
                    // A missing id is first stored as 0, so the offset starts from 0.
                    var current = 0.0f
                    val stored = mode[collectId]
                    if (stored != null) {
                        current = stored
                    } else {
                        mode[(newEntry.a() as NavBackStackEntry).q] = 0.0f
                    }

                    // When the two entry ids differ, the offset moves one step: down if the
                    // navigator's c value is true, up if false. For example, a stored 2.0 with c
                    // true becomes 1.0.
                    if ((newEntry.c() as NavBackStackEntry).q != (newEntry.a() as NavBackStackEntry).q) {
                        val isDuration = (coroutineScope as ComposeNavigator).c.value as Boolean
                        if (isDuration) {
                            current -= 1.0f
                        } else {
                            current += 1.0f
                        }
                    }

                    // The result is stored under c()'s id even when both ids are equal, so
                    // repeating the same pair leaves it unchanged.
                    mode[(newEntry.c() as NavBackStackEntry).q] = current
                    val uri = (cameraPermissionState as Function1<Any?, EnterTransition>).invoke(newEntry)
                    val prefix = (focusManager as Function1<Any?, ExitTransition>).invoke(newEntry)
                    // Both transitions come from the captured functions called with the scope.
                    // They go to w.r_2 with the offset and 8.
                    w.r_2(uri, prefix, current, 8)
                } else {
                    a2.f_2.M(EnterTransition.b, ExitTransition.b)
                }

                return block
            }

            2 -> {
                val scope = p as z0.ContentDrawScopeAdapter
                scope.a()
                // Alpha is receiver's d() passed through b0.c_2.B with 0 and 1. At exactly 0 the
                // whole draw step is skipped.
                val alpha = b0.c_2.B(((receiver as x.c_2).d() as Number).toFloat(), 0.0f, 1.0f)
                if (alpha != 0.0f) {
                    val value = cameraPermissionState as TextFieldValue
                    val position = value.b
                    val focusState = H0.D_2.c
                    val index = coroutineScope as N0.p_2
                    // The upper 32 bits of the packed selection are taken as the offset before
                    // mapping. For example, (5 shl 32) or 9 gives 5.
                    val mappedOffset = index.j((position shr 32).toInt())
                    val status = focusManager as w0_2
                    val pageState = status.d()
                    val layout = pageState?.a
                    // Without a text layout the cursor is drawn from an empty rect.
                    val start = if (layout != null) {
                        layout.c(mappedOffset)
                    } else {
                        j0.d_2(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    val map = scope.w(g0_2.b)
                    // strategy is half of the width from scope.w. It is added to start.a and
                    // subtracted from the limit taken from scope.l.d() before both pass through
                    // b0.c_2.z and b0.c_2.x.
                    val strategy = map / 2
                    val update = b0.c_2.x(
                        b0.c_2.z(start.a + strategy, j0.f_2.d(scope.l.d()) - strategy),
                        strategy
                    )
                    // Both points share the x from update; their y values come from start.b and
                    // start.d_3.
                    val indicatorRotate = b0.c_2.j(update, start.b)
                    val keyframes = b0.c_2.j(update, start.d_3)
                    val positionalOpacity = m0.d_2.a
                    scope.e(extra as Brush, indicatorRotate, keyframes, map, 0, alpha, null, 3)
                }
                return Unit
            }

            3 -> {
                // The state is flipped before the coroutine starts, so true becomes false and
                // false becomes true at once.
                val id = (p as Number).toInt()
                val value = n1_2.a
                val clicked = coroutineScope as MutableState<in Boolean>
                val holder = clicked.value as Boolean
                val state = !holder
                clicked.value = state
                val index = extra as CalendarMonth
                val dispatcher = cameraPermissionState as LazyListState
                val logger = focusManager as i3.e_2
                // The N0_2 block captures the list state, the number from p, the i3.e_2 and the
                // month. m3.y_2.q runs it with receiver as the CoroutineScope.
                val routeId = N0_2(dispatcher, id, logger, index, null)
                m3.y_2.q(receiver as CoroutineScope, null, 0, routeId, 3)
                return Unit
            }

            4 -> {
                val source = p as DisposableEffectScope
                val layoutParams = receiver as PopupLayout
                val saveState = layoutParams.z
                val add = layoutParams.y
                // The layout is added to its y container with its z parameters before j receives
                // the Function0, properties, string and layout direction.
                add.addView(layoutParams, saveState)
                layoutParams.j(
                    coroutineScope as Function0<Unit>,
                    cameraPermissionState as PopupProperties,
                    focusManager as String,
                    extra as LayoutDirection
                )
                // The layout and 6 go to A0.d0_2, whose result this body returns.
                return A0.d0_2(layoutParams, 6)
            }

            else -> {
                val state = p as DisposableEffectScope
                val mutableState = extra as MutableState<in Boolean>
                val holder = R1.LauncherResultCallback(mutableState)
                val dispatcher = focusManager as a2.f_2
                val collectId = cameraPermissionState as String
                // The key string, the a2.f_2 and a callback wrapping the boolean state go to the
                // registry's c.
                val result = (coroutineScope as ActivityResultRegistry).c(collectId, dispatcher, holder)
                val registry = receiver as d.LauncherHolder
                // The registry result is stored on the holder's a before the holder and 7 go to
                // A0.d0_2.
                registry.a = result
                return A0.d0_2(registry, 7)
            }
        }
    }
}
