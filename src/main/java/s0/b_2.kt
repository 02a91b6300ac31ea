/*
 * Gives a Compose KeyEvent's underlying Android KeyEvent as property a.
 */
package s0

import androidx.compose.ui.input.key.KeyEvent

val KeyEvent.a: android.view.KeyEvent get() = nativeKeyEvent
