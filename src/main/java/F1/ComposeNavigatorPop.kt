@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package F1

import androidx.compose.runtime.MutableState
import androidx.navigation.compose.ComposeNavigator

/** Whether the navigator's current transition is a pop (`c`, internal). */
val ComposeNavigator.c: MutableState<Boolean> get() = isPop
