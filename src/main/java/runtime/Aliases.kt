package runtime

import androidx.compose.runtime.Applier
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** The composer as the decompiled files call it (see S.p_2). */
typealias Composer = S.p_2

/** The composer as AppComposables calls it. */
typealias UiComposer = S.p_2

/** Applier (the node applier check). */
typealias ComposeNodeApplier = Applier<*>

/** Applier (the node applier check, AppComposables). */
typealias NodeApplier = Applier<*>

/** Applier (the node applier check, account helpers). */
typealias ApplierNode = Applier<*>

/** MutableState. */
typealias MutableValueState<T> = MutableState<T>

/** State. */
typealias ValueState<T> = State<T>
