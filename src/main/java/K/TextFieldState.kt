@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package K

import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.ui.platform.SoftwareKeyboardController

/** The text field's handle state (None, Selection, Cursor). */
typealias I_2 = HandleState

/** The legacy text field state: a() = its handle state, c = its keyboard controller, d() = its text layout. */
class w0_2(@JvmField val state: LegacyTextFieldState) {
    /** A text layout result proxy: a = the layout result. */
    class Layout(@JvmField val proxy: TextLayoutResultProxy) {
        val a: H0.C_2 get() = H0.C_2(proxy.value)
    }

    fun a(): HandleState = state.handleState

    fun d(): Layout? = state.layoutResult?.let { Layout(it) }

    val c: SoftwareKeyboardController? get() = state.keyboardController
}

/** Key helpers: j = whether the Android key event has the key code. */
object S_2 {
    @JvmStatic
    fun j(keyCode: Int, event: android.view.KeyEvent): Boolean = event.keyCode == keyCode
}

/** The cursor's default width in dp. */
object g0_2 {
    @JvmStatic
    val b: Float get() = androidx.compose.foundation.text.DefaultCursorThickness.value
}
