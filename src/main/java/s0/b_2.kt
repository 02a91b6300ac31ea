package s0

import androidx.compose.ui.input.key.KeyEvent

/** A compose KeyEvent: a = the Android key event inside it. */
typealias b_2 = KeyEvent

val KeyEvent.a: android.view.KeyEvent get() = nativeKeyEvent
