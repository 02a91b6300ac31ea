@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package i0

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

/** FocusManager. */
typealias d_2 = FocusManager

/** The focus owner (a FocusManager): b moves focus in a direction by its value (3 left, 4 right, 5 up, 6 down). */
typealias e_2 = FocusManager

fun FocusManager.b(direction: Int): Boolean = moveFocus(FocusDirection(direction))

/** FocusRequester: a = requestFocus. */
typealias j_2 = FocusRequester

fun FocusRequester.a() = requestFocus()
