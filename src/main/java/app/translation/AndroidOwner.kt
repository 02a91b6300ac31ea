@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.translation

import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.platform.AndroidComposeView

/** AndroidComposeView. */
internal typealias AndroidOwner = AndroidComposeView

/** The view's focus owner. */
internal fun AndroidComposeView.getFocusOwner(): FocusOwner = focusOwner
