package S

import androidx.compose.runtime.Applier
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.State

/** MutableState. */
typealias Y_2<T> = MutableState<T>

/** State. */
typealias W0_2<T> = State<T>

/** Applier. */
typealias d_2 = Applier<*>

/** ProvidedValue. */
typealias n0_2 = ProvidedValue<*>
