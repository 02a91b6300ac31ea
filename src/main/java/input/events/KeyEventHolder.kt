/*
 * Wraps an Android KeyEvent in a value type whose equality follows the wrapped event.
 */
package input.events

import android.view.KeyEvent

data class KeyEventHolder(val nativeKeyEvent: KeyEvent) {
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
