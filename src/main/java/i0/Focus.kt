/*
 * Short focus helpers: b moves focus in a direction given as a raw FocusDirection int and reports
 * whether focus moved, and a requests focus.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package i0

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

fun FocusManager.b(direction: Int): Boolean = moveFocus(FocusDirection(direction))

fun FocusRequester.a() = requestFocus()
