/*
 * Implements a single one-argument function whose invoke dispatches on kind: values 0 through 28
 * each pick a branch, and any other value falls to the last branch, which removes a job from a
 * registry. The branches do unrelated work. They remove frame callbacks and awaiters under locks,
 * set composition content, attach window-insets listeners, emit lazy list and grid items, and
 * update till and settings state. Others handle key events, load and cache fonts, describe edit
 * commands and issue draw calls. The object keeps no state besides its constructor values, and
 * each branch casts target, arg and the call argument to the types it expects, so kind must match
 * the values it was built with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.translation

import A0.F0_2
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import A0.J1_2
import A0.d0_2
import A0.h0_2
import A0.p0_2
import A0.r0_2
import A0.a
import A0.i
import A0.m
import A0.n
import A0.o
import A0.p
import A.z
import E1.a
import E1.g
import E1.i
import E1.m
import Q.h
import Q.x
import Q.y
import u0.a
import u0.c
import N0.a
import N0.b
import E.a
import Q.D2_2
import i0.b
import s0.a
import Q.a3_2
import T0.l
import android.content.Context
import android.view.Choreographer
import android.view.View
import android.widget.Toast
import androidx.lifecycle.a
import androidx.lifecycle.c
import androidx.lifecycle.f
import androidx.lifecycle.h
import app.billing.sales.TillUiState
import app.billing.sales.TillViewModel
import app.settings.SettingsViewModel
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Product
import stats.ReportPeriod
import stats.ReportsViewModel
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import D.W
import android.content.ComponentCallbacks2
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.text.HandleState
import androidx.compose.material3.SelectableDates
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.WrappedComposition
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.DefaultFontFamily
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.SetComposingRegionCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import kotlinx.coroutines.Job
import lists.ListItemLambda
import lists.SelectableItemLambda

/**
 * One-argument lambda shared by many call sites; [kind] selects the body,
 * [target] and [arg] are the values it captured.
 */
class CompositeLambda(val kind: Int, val target: Any?, val arg: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Fixes kind 21 and stores the context as target and the view model as arg, the reverse of the
     * parameter order; branch 21 casts them back in exactly that layout.
     */
    constructor(settingsViewModel: SettingsViewModel, context: Context) : this(21, context, settingsViewModel)

    /**
     * Kind 1: ignores p1 and removes the captured callback from clock.r while holding clock.p, so
     * the removal is serialized with any other block synchronized on that same object.
     */
    private fun removeFrameCallback(p1: Any?): Any? {
        val clock = target as p0_2
        val callback = arg as Choreographer.FrameCallback
        synchronized(clock.p) {
            clock.r.remove(callback)
        }
        return Unit
    }

    /**
     * Kind 19: takes the load result as p1 and, under the cache's lock b, stores it for the
     * request with b(request, result) when result.a() is true, or otherwise calls c(request) on
     * the same cache object.
     */
    private fun storeFontResult(p1: Any?): Any? {
        val result = p1 as M0.o_2
        val cache = target as Z1.TypefaceCacheFields
        val lock = cache.b as E.w_2
        val request = arg as M0.n_2
        synchronized(lock) {
            if (result.a()) {
                (cache.c as L0.b_2).b(request, result)
            } else {
                (cache.c as L0.b_2).c(request)
            }
        }
        return Unit
    }

    /**
     * Kind 28: removes the awaiter held in the captured ref from clock.o while holding clock.m; if
     * the ref was never filled, the exception is thrown inside the lock and the list is left
     * unchanged.
     */
    private fun removeFrameAwaiter(p1: Any?): Any? {
        val clock = target as S.BroadcastClockFields
        val lock = clock.m
        val awaiterRef = arg as Ref.ObjectRef<*>
        synchronized(lock) {
            val awaiters = clock.o
            val awaiter = awaiterRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property awaiter has not been initialized")
            awaiters.remove(awaiter as Any)
        }
        return Unit
    }

    /**
     * p1 is the single call argument; a kind paired with target, arg or p1 of other types fails
     * with ClassCastException at the first cast that does not fit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0: registers the callbacks on the application context rather than the given
                // one, then returns an h0_2 built from the original context and the callbacks.
                val context = target as Context
                val applicationContext = context.applicationContext
                val callbacks = arg as ComponentCallbacks2
                applicationContext.registerComponentCallbacks(callbacks)
                return h0_2(0, context, callbacks)
            }
            1 -> return removeFrameCallback(p1)
            2 -> {
                ((target as r0_2).m as Choreographer).removeFrameCallback(arg as Choreographer.FrameCallback)
                return Unit
            }
            3 -> {
                // Kind 3: runs with the view tree owners; nothing happens when composition.n is
                // true, otherwise the new content is always stored in composition.p first.
                val owners = p1 as AndroidComposeView.ViewTreeOwners
                val composition = target as WrappedComposition
                if (!composition.n) {
                    val lifecycle = owners.a.h()
                    val content = arg as Function2<*, *, *>
                    composition.p = content
                    // The first pass only records the lifecycle in o and registers the composition
                    // on it; later passes hand the wrapped content to composition.m.i, but only
                    // while the lifecycle state is at least CREATED.
                    if (composition.o == null) {
                        composition.o = lifecycle
                        lifecycle.a(composition)
                    } else if (lifecycle.c.compareTo(Lifecycle.State.CREATED) >= 0) {
                        val body = J1_2(composition, content, 1)
                        composition.m.i(a0.a_2(-2000640158, body, true))
                    }
                }
                return Unit
            }
            4 -> {
                // Kind 4: holder.s counts users of the view. Only the call that sees 0 installs
                // the listener, adds the attach and insets-animation callbacks and possibly
                // requests insets; every call raises the count. Two calls give s 0→1 with setup,
                // then 1→2 with none.
                val holder = target as C.InsetsHolderFields
                val count = holder.s
                val view = arg as View
                if (count == 0) {
                    val listener = holder.t
                    l1.u_2.u(view, listener)
                    // Insets are requested at once only for an attached view; a detached one
                    // relies on the attach listener added next.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewCompat.setWindowInsetsAnimationCallback(view, listener as WindowInsetsAnimationCompat.Callback?)
                }
                holder.s++
                return h0_2(1, holder, view)
            }
            5 -> {
                // Kind 5: p1 is a line index; each span on that line becomes a pair of item index
                // and constraints, with indices counting up from line.b and offset summing earlier
                // spans. With line.b 10 and spans 2, 1, 3 the pairs are (10, a(0,2)), (11,
                // a(2,1)), (12, a(3,3)).
                val index = (p1 as Number).toInt()
                val line = (target as E.SpanLayoutProvider).a(index)
                val spans = line.c as List<*>
                val result = ArrayList<Pair<Int, T0.a_2>>(spans.size)
                val count = spans.size
                var itemIndex = line.b
                var offset = 0
                for (i in 0 until count) {
                    val span = (spans[i] as GridItemSpan).a.toInt()
                    val constraints = (arg as E.MeasuredLineProvider).a(offset, span)
                    result.add(Pair(itemIndex, T0.a_2(constraints)))
                    itemIndex++
                    offset += span
                }
                return result
            }
            6 -> {
                // Kind 6: resets options e and f to 0 and g and h to -1 on every call, whether or
                // not a pop target is then set.
                val builder = p1 as E1.L_2
                val options = builder.a
                options.e = 0
                options.f = 0
                options.g = -1
                options.h = -1
                val destination = target as E1.C_2
                if (destination is E1.E_2) {
                    // Only a target that is an E1.E_2 is walked; any other destination returns
                    // after the reset.
                    val iterator = R2.A_2.H(destination).iterator()
                    // Pop up to the graph's start unless a destination of its hierarchy is the current parent
                    do {
                        val hasNext = iterator.hasNext()
                        val navController = arg as E1.H_2
                        // The controller and last entry are reread on each pass; an empty
                        // sequence, or a missing last entry (which makes current null so no
                        // candidate matches), ends at builder.a.
                        if (!hasNext) {
                            builder.a(Q1.D_2.F(navController.f()).r, E1.b_2.r)
                            break
                        }
                        val candidate = iterator.next() as E1.C_2
                        val lastEntry = navController.g.i() as NavBackStackEntry?
                        val current = lastEntry?.m
                    } while (candidate != current?.m)
                }
                return Unit
            }
            7 -> {
                // Kind 7: removes the arg key from holder.c and returns an h0_2 built from the
                // holder and that key.
                val holder = target as F.SaveableStateHolderFields
                holder.c.remove(arg)
                return h0_2(2, holder, arg)
            }
            8 -> {
                // Kind 8: moves observer s from the previous owner's lifecycle to the new owner;
                // passing the owner already stored is a no-op apart from the returned result.
                val navController = target as E1.H_2
                val owner = arg as LifecycleOwner
                if (owner != navController.o) {
                    val previous = navController.o
                    val observer = navController.s
                    // On the first call no owner is stored yet, so only the registration on the
                    // new owner happens; a null lifecycle also skips removal.
                    if (previous != null) {
                        val lifecycle = previous.h()
                        if (lifecycle != null) {
                            lifecycle.f(observer)
                        }
                    }
                    navController.o = owner
                    owner.h().a(observer)
                }
                // A new F1.EmptyEffectResult is returned on every call, including the no-op case.
                return F1.EmptyEffectResult()
            }
            9 -> {
                return h0_2(4, target as State<Any?>, arg as ComposeNavigator)
            }
            10 -> {
                // Kind 10: the state is read through target on each call, so the list follows the
                // latest products and query.
                val scope = p1 as LazyListScope
                val state = (target as State<Any?>).value as TillUiState
                val query = state.searchQuery
                var products: List<*> = state.products
                // When l3.o_2.E(query) is false, only products whose name passes l3.g_2.J(name,
                // query, true) are kept; otherwise the full list is used.
                if (!l3.o_2.E(query)) {
                    val filtered = ArrayList<Any?>()
                    val iterator = products.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (l3.g_2.J((item as Product).name, query, true)) {
                            filtered.add(item)
                        }
                    }
                    products = filtered
                }
                // The count and all three lambdas use the same list, filtered or not, so count,
                // keys, content types and item content describe the same items.
                val count = products.size
                val keyLambda = ListItemLambda(products, 5)
                val contentTypeLambda = ListItemLambda(products, 6)
                val viewModel = arg as TillViewModel
                val itemContent = F1.IndexedItemContent(1, products, viewModel)
                scope.W(count, keyLambda, contentTypeLambda, a0.a_2(-632812321, itemContent, true))
                return Unit
            }
            11 -> {
                val customer = p1 as Customer
                val viewModel = target as TillViewModel
                // Rebuilds the copy from the value read on each pass and retries until compareAndSet
                // returns true, so a change made in between is not overwritten.
                while (true) {
                    val uiState = viewModel._uiState
                    val current = uiState.value
                    // Only customerId and customerName change; copy carries every other field of
                    // the current state over unchanged.
                    val updated = (current as TillUiState).copy(customerId = customer.id, customerName = customer.name)
                    if (uiState.compareAndSet(current, updated)) {
                        // The flag in arg is cleared only after this update has succeeded.
                        break
                    }
                }
                (arg as MutableState<in Boolean>).value = false
                return Unit
            }
            12 -> {
                val value = p1 as TextFieldValue
                // Kind 12: the callback receives p1 only when it is unequal to the captured target
                // value, so passing back an equal value causes no call.
                if ((target as TextFieldValue) != value) {
                    (arg as (TextFieldValue) -> Any?).invoke(value)
                }
                return Unit
            }
            13 -> {
                val event = (p1 as KeyEvent).a
                var handled = false
                // Kind 13: all three conditions must hold; then g(null) is called on arg and true
                // is returned, while any other event returns false untouched.
                if ((target as K.w0_2).a() == HandleState.Selection && event.keyCode == 4 && a2.f_2.x(R2.A_2.K(event), 1)) {
                    (arg as M.J_2).g(null)
                    handled = true
                }
                return handled
            }
            14 -> {
                val event = (p1 as KeyEvent).a
                val device = event.device
                var handled = false
                // D-pad keys from a physical device move focus; the center key shows the keyboard
                if (device != null && device.supportsSource(513) && !device.isVirtual && a2.f_2.x(R2.A_2.K(event), 2)) {
                    // Each direction branch returns what FocusManager.b reports, so a move that
                    // fails leaves the event unhandled; other keys from such a device, or events
                    // failing the device check, return false.
                    val isUp = K.S_2.j(19, event)
                    val focusManager = target as FocusManager
                    if (isUp) {
                        handled = (focusManager as FocusManager).b(5)
                    } else if (K.S_2.j(20, event)) {
                        handled = (focusManager as FocusManager).b(6)
                    } else if (K.S_2.j(21, event)) {
                        handled = (focusManager as FocusManager).b(3)
                    } else if (K.S_2.j(22, event)) {
                        handled = (focusManager as FocusManager).b(4)
                    } else if (K.S_2.j(23, event)) {
                        val controller = (arg as K.w0_2).c
                        if (controller != null) {
                            val session = (controller as F0_2).a
                            // The show-keyboard request is sent only when session.b holds a
                            // non-null value, yet the center key is reported handled even when no
                            // controller or session exists.
                            if (session.b.get() as N0.B_2? != null) {
                                session.a.a(N0.y_2.ShowKeyboard)
                            }
                        }
                        handled = true
                    }
                }
                return handled
            }
            15 -> {
                // Kind 15: packs the captured state and interaction source into an h0_2 and
                // returns it.
                return h0_2(5, target as MutableState<in Boolean>, arg as MutableInteractionSource)
            }
            16 -> {
                // Kind 16: emits one item per ReportPeriod entry in declaration order; null goes
                // in the second position where kind 10 passes its first ListItemLambda, and the
                // key lambda goes in the third.
                val scope = p1 as LazyListScope
                val options = ReportPeriod.entries
                val count = options.size
                val keyLambda = ListItemLambda(options, 14)
                val viewModel = arg as ReportsViewModel
                val selected = target as MutableState<in Boolean>
                val itemContent = SelectableItemLambda(options, selected, viewModel, 3)
                scope.W(count, null, keyLambda, a0.a_2(-632812321, itemContent, true))
                return Unit
            }
            17 -> {
                val change = p1 as PointerInputChange
                val position = change.c
                val bounds = arg as Rect
                // Kind 17: calls change.a() only when z accepts the change position against the
                // captured bounds; otherwise the change is left as is.
                if ((target as A.c_2).z(position, bounds)) {
                    change.a()
                }
                return Unit
            }
            18 -> {
                // Kind 18: a null or DefaultFontFamily family loads through n(weight, style), a
                // GenericFontFamily through o(family, weight, style), and either result is wrapped
                // with true.
                val resolver = target as M0.FontFamilyResolverFields
                val request = arg as M0.n_2
                val loaderHolder = resolver.e
                val family = request.a
                val isDefault = family == null || family is DefaultFontFamily
                val loader = loaderHolder.l as E.w_2
                val style = request.c
                val weight = request.b
                var loaded: M0.o_2? = null
                if (isDefault) {
                    loaded = M0.o_2(loader.n(weight, style), true)
                } else if (family is GenericFontFamily) {
                    loaded = M0.o_2(loader.o(family, weight, style), true)
                }
                // A family that is neither null, an DefaultFontFamily nor an GenericFontFamily leaves loaded null and
                // throws here.
                if (loaded == null) {
                    throw IllegalStateException("Could not load font")
                }
                return loaded
            }
            19 -> return storeFontResult(p1)
            20 -> {
                // Kind 20: a true argument runs the captured callback, a false one only sets the
                // flag in arg to true; exactly one of the two happens per call.
                if (p1 as Boolean) {
                    (target as Function0<*>).invoke()
                } else {
                    (arg as MutableState<in Boolean>).value = true
                }
                return Unit
            }
            21 -> {
                // Kind 21: a true result enables overdue reminders; false shows a short toast on
                // the captured context and leaves the setting unchanged.
                if (p1 as Boolean) {
                    (arg as SettingsViewModel).setOverdueRemindersEnabled(true)
                } else {
                    Toast.makeText(target as Context, "Notification permission is needed for reminders.", Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            22 -> {
                val command = p1 as EditCommand
                // Kind 22: the command identical by reference to target gets " > " and all others
                // three spaces, so each description starts at the same column.
                val prefix = if ((target as EditCommand) === command) " > " else "   "
                val builder = StringBuilder().append(prefix)
                val description: String
                // A committed text of length 5 starts " > CommitTextCommand(text.length=5,
                // newCursorPosition=" when it is the target, and C.w_2.q appends command.b and
                // ')'.
                if (command is CommitTextCommand) {
                    val text = StringBuilder("CommitTextCommand(text.length=")
                    text.append(command.a.a.length)
                    text.append(", newCursorPosition=")
                    description = C.w_2.q(text, command.b, ')')
                } else if (command !is SetComposingTextCommand) {
                    // These four command types are described by their own toString.
                    if (command is SetComposingRegionCommand || command is DeleteSurroundingTextCommand || command is DeleteSurroundingTextInCodePointsCommand || command is SetSelectionCommand) {
                        description = command.toString()
                    } else if (command is FinishComposingTextCommand) {
                        description = "FinishComposingTextCommand()"
                    } else if (command is DeleteAllCommand) {
                        description = "DeleteAllCommand()"
                    } else {
                        // A class with no simple name, such as an anonymous one, gets the
                        // placeholder in braces.
                        val name = command::class.simpleName
                        description = "Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
                    }
                } else {
                    val text = StringBuilder("SetComposingTextCommand(text.length=")
                    text.append(command.a.a.length)
                    text.append(", newCursorPosition=")
                    description = C.w_2.q(text, command.b, ')')
                }
                return builder.append(description).toString()
            }
            23 -> {
                // Kind 23: joins target and arg with a comma and space, so "Total" and "5.00" give
                // "Total, 5.00", and passes the text to F0.t_2.d for the receiver.
                F0.t_2.d(p1 as SemanticsPropertyReceiver, (target as String) + ", " + (arg as String))
                return Unit
            }
            24 -> {
                // Kind 24: the list must hold at least five entries in this order: two nullable
                // Longs, start and end Ints and an Int mode; a shorter list throws
                // IndexOutOfBoundsException. The locale and SelectableDates come from the captured
                // values.
                val values = p1 as List<*>
                val first = values[0] as Long?
                val second = values[1] as Long?
                val start = values[2] as Int
                val end = values[3] as Int
                // The start and end bounds become i3.e_2(start, end, 1), a range with step 1.
                val range = i3.e_2(start, end, 1)
                val mode = values[4] as Int
                return Q.o1_2(first, second, range, mode, target as SelectableDates, arg as Locale)
            }
            25 -> {
                // Kind 25: adds the popup to popup.x with its params y, then applies the captured
                // layout direction through h and returns d0_2(popup, 4).
                val popup = target as PopupLayout
                val params = popup.y
                popup.x.addView(popup, params)
                popup.h(arg as LayoutDirection)
                return d0_2(popup, 4)
            }
            26 -> {
                // Kind 26: both draw calls subtract half the stroke width from their radius; if
                // scope.w gives 4 for the stroke and 24 for the radius, the first call gets 22.
                val scope = p1 as m0.e_2
                val strokeWidth = scope.w(a3_2.c)
                val color = target as State<Any?>
                val colorValue = (color.value as k0.r_2).a
                val radius = scope.w(R.r_2.a / 2f)
                val halfStroke = strokeWidth / 2f
                m0.d_2.b(scope, colorValue, radius - halfStroke, 0L, m0.i_2(strokeWidth, 0.0f, 0, 0, 30), 108)
                val progress = arg as State<Any?>
                // Zero or negative progress skips the second draw call; both calls read the color
                // state at call time.
                if ((progress.value as Dp).l.compareTo(0f) > 0) {
                    m0.d_2.b(scope, (color.value as k0.r_2).a, scope.w((progress.value as Dp).l) - halfStroke, 0L, m0.h_2.a, 108)
                }
                return Unit
            }
            27 -> {
                // Kind 27: p1 is the new insets and arg the earlier ones; each call replaces the
                // value in D2_2.a with C.B_2(previous, next).
                val next = p1 as WindowInsets
                val previous = arg as WindowInsets
                (target as D2_2).a.value = C.B_2(previous, next)
                return Unit
            }
            28 -> return removeFrameAwaiter(p1)
            else -> {
                // Any kind outside 0 through 28, negative values included, lands here and removes
                // the captured job from registry.b while holding registry.a.
                val registry = target as S.O
                val lock = registry.a
                val job = arg as Job
                synchronized(lock) {
                    registry.b.remove(job)
                }
                return Unit
            }
        }
    }
}
