/*
 * Reads the state that backs a MutableWindowInsets's insets by reflection, so callers can read or
 * replace the insets through that state directly.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package Q

import androidx.compose.foundation.layout.MutableWindowInsets
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.MutableState

/** A Scaffold's content insets holder: a is the state that holds its insets (a private field). */
class D2_2(@JvmField val holder: MutableWindowInsets) {
    /**
     * getDeclaredField throws NoSuchFieldException if no field named insets$delegate exists on
     * MutableWindowInsets.
     */
    @Suppress("UNCHECKED_CAST")
    val a: MutableState<WindowInsets>
        get() = MutableWindowInsets::class.java.getDeclaredField("insets\$delegate")
            .apply { isAccessible = true }.get(holder) as MutableState<WindowInsets>
}
