package S

import androidx.compose.runtime.Applier
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.State

/** MutableState (of a flag: written with Booleans, read as Any?). */
typealias Y_2 = MutableState<in Boolean>

/** State. */
typealias W0_2 = State<Any?>

/** Applier. */
typealias d_2 = Applier<*>

/** ProvidedValue. */
typealias n0_2 = ProvidedValue<*>
