/*
 * Holds one of three callbacks, chosen by which constructor built the object. Each constructor
 * fixes kind and stores its arguments in the same five fields, whose types differ per kind. Kind 0
 * sets two shared flags and hands a back-stack entry to the H_2. Kind 1 stores a new x0.p_2 on the
 * w0_2 state, updates its m, n and o values from the M.J_2, and pushes the value, mapping and
 * layout data to the active session's controller under its lock. Kind 2 takes a j0.c_2 offset and
 * either sets a collapsed selection through the state's t or passes the offset to the M.J_2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import A0.F0_2
import A0.e0_2
import E1.H_2
import K.w0_2
import N0.a
import N0.a_3
import N0.b
import androidx.compose.foundation.text.HandleState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavBackStackEntry
import i0.a
import kotlin.jvm.internal.Ref

/**
 * Several small callbacks merged into one class; [kind] selects which body runs.
 */
class TextSelectionLambda : Function1<Any?, Any?> {
    /**
     * kind is set only by the constructor: 2, 1 or 0.
     */
    val kind: Int
    val coroutineScope: Any
    val focusManager: Any
    /**
     * Every kind uses focusRequester for its Boolean flag. The other four fields hold different
     * types per kind, so each branch casts them.
     */
    val focusRequester: Boolean
    val editorState: Any
    val onPermissionsResult: Any

    /**
     * Builds kind 2. coroutineScope holds the w0_2, focusManager the FocusRequester, editorState
     * the M.J_2, and onPermissionsResult the N0.p_2.
     */
    constructor(
        state: w0_2,
        requester: FocusRequester,
        flag: Boolean,
        manager: M.J_2,
        mapping: N0.p_2
    ) {
        kind = 2
        coroutineScope = state
        focusManager = requester
        focusRequester = flag
        editorState = manager
        onPermissionsResult = mapping
    }

    /**
     * Builds kind 1. Here focusManager holds the M.J_2 and editorState holds the TextFieldValue value.
     */
    constructor(
        state: w0_2,
        flag: Boolean,
        info: WindowInfo,
        manager: M.J_2,
        value: TextFieldValue,
        mapping: N0.p_2
    ) {
        kind = 1
        coroutineScope = state
        focusRequester = flag
        focusManager = manager
        editorState = value
        onPermissionsResult = mapping
    }

    /**
     * Builds kind 0. The two refs go into coroutineScope and focusManager, the H_2 into
     * editorState, and the deque into onPermissionsResult.
     */
    constructor(
        firstRef: Ref.BooleanRef,
        secondRef: Ref.BooleanRef,
        controller: H_2,
        flag: Boolean,
        savedState: ArrayDeque<*>
    ) {
        kind = 0
        coroutineScope = firstRef
        focusManager = secondRef
        editorState = controller
        focusRequester = flag
        onPermissionsResult = savedState
    }

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val entry = p as NavBackStackEntry
                (coroutineScope as Ref.BooleanRef).element = true
                (focusManager as Ref.BooleanRef).element = true
                val savedState = onPermissionsResult as ArrayDeque<*>
                (editorState as H_2).n(entry, focusRequester, savedState)
                return Unit
            }

            1 -> {
                val layout = p as x0.p_2
                val editorState = coroutineScope as w0_2
                // The layout goes into the state's h, and into d()'s b when d() is non-null,
                // before any step below reads it.
                editorState.h = layout
                val commit = editorState.d()
                if (commit != null) {
                    commit.b = layout
                }
                // Everything after storing the layout runs only when the flag is true.
                if (focusRequester) {
                    val screen = focusManager as M.J_2
                    if (editorState.a() == HandleState.Selection) {
                        // In Selection mode, l's value chooses o() on true or l() on false. R with
                        // true and then false then fills m and n.
                        val isStart = editorState.l.value as Boolean
                        if (isStart) {
                            screen.o()
                        } else {
                            screen.l()
                        }
                        val newStart = R2.A_2.R(screen, true)
                        editorState.m.value = newStart
                        val newEnd = R2.A_2.R(screen, false)
                        editorState.n.value = newEnd
                        // this.editorState is the TextFieldValue here, hidden by the local
                        // editorState. Its b goes through H0.D_2.b into o.
                        val selection = (this.editorState as TextFieldValue).b
                        val collapsed = H0.D_2.b(selection)
                        editorState.o.value = collapsed
                    } else if (editorState.a() == HandleState.Cursor) {
                        val start = R2.A_2.R(screen, true)
                        editorState.o.value = start
                    }
                    K.S_2.q(
                        editorState,
                        this.editorState as TextFieldValue,
                        onPermissionsResult as N0.p_2
                    )
                    val layoutResult = editorState.d()
                    if (layoutResult != null) {
                        val value = this.editorState as TextFieldValue
                        val mapping = onPermissionsResult as N0.p_2
                        val session = editorState.e
                        // Each nested check must pass: a session exists, b() is true, the inner b
                        // exists with y() true, and c is non-null.
                        if (session != null && editorState.b()) {
                            val inner = layoutResult.b
                            if (inner != null && inner.y()) {
                                val decoration = layoutResult.c
                                if (decoration != null) {
                                    val textLayout = layoutResult.a
                                    val transform = e0_2(inner, 13)
                                    val visibleBounds = a.a_2.R(inner)
                                    val bounds = inner.n(decoration, false)
                                    // Only the currently active input session gets the new layout data.
                                    if (session.a_3.b.get() == session) {
                                        val controller = session.b.l
                                        // All six fields are written while holding the lock on
                                        // controller.c, so another holder of that lock sees them
                                        // together. a() runs only if e or d is set.
                                        synchronized(controller.c) {
                                            controller.j = value
                                            controller.l = mapping
                                            controller.k = textLayout
                                            controller.m = transform
                                            controller.n = visibleBounds
                                            controller.o = bounds
                                            if (controller.e || controller.d) {
                                                controller.a()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }

            else -> {
                val offset = (p as j0.c_2).a
                // hasFocus is the inverse of the flag, so the keyboard request can run only when
                // the flag is false.
                val hasFocus = focusRequester.not()
                val editorState = coroutineScope as w0_2

                // When b() is false, the FocusRequester's a() is called. Otherwise, the
                // ShowKeyboard request goes out only if the handle's b holds a non-null value.
                if (!editorState.b()) {
                    val request = focusManager as FocusRequester
                    request.a()
                } else if (hasFocus) {
                    val filter = editorState.c
                    if (filter != null) {
                        val handle = (filter as F0_2).a
                        val activeKeyboard = handle.b.get()
                        if (activeKeyboard != null) {
                            handle.a.a(N0.y_2.ShowKeyboard)
                        }
                    }
                }

                // b() is called again instead of reusing the first result, so it reflects any
                // change made by the calls above.
                if (editorState.b()) {
                    val mode = editorState.a()
                    if (mode != HandleState.Selection) {
                        val commit = editorState.d()
                        if (commit != null) {
                            // The offset maps through d()'s b with true and then the mapping's h
                            // to one position. Z1.d_2.f gets that position twice; for example, 4
                            // gives 4 and 4.
                            val start = commit.b(offset, true)
                            val allowed = (onPermissionsResult as N0.p_2).h(start)
                            val stateValue = editorState.d.c as TextFieldValue
                            val newState = TextFieldValue.a(stateValue, null, Z1.d_2.f(allowed, allowed), 5)
                            val onStateChange = editorState.t
                            onStateChange.invoke(newState)
                            // Cursor mode is set only when a.a_3.a has at least one character;
                            // empty text leaves the mode unchanged.
                            val hasText = editorState.a.a_3.a.length > 0
                            if (hasText) {
                                val newMode = HandleState.Cursor
                                editorState.k.value = newMode
                            }
                        }
                    } else {
                        // In Selection mode the offset is wrapped again as a j0.c_2 and handed to
                        // the M.J_2's g, and no new value is sent through t.
                        val screen = j0.c_2(offset)
                        val offsetState = this.editorState as M.J_2
                        offsetState.g(screen)
                    }
                }
                return Unit
            }
        }
    }
}
