/*
 * Exposes the legacy text field state, its text layout and processor, and key helpers, mostly by
 * reflection into private members. The nested Layout, Delegate and Processor wrappers are made
 * fresh on each read and keep no state, so every read reflects the state at that moment. Flags
 * backed by delegated mutable state are returned as the MutableState objects themselves, so
 * writing their value changes the state the field reads. S_2 reaches a private function through
 * its static accessor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_PROPERTY_TYPE")

package K

import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession

/**
 * The legacy text field state: a() = its handle state (k the state holding it), a its text
 * delegate, b() whether it has focus, c its keyboard controller, d() its text layout, d its edit
 * processor, e its input session, h its layout coordinates, l whether the floating toolbar shows,
 * m / n whether the start / end selection handles show, o whether the cursor handle shows, t its
 * value callback, u its IME action callback.
 */
class w0_2(@JvmField val state: LegacyTextFieldState) {
    /** A text layout result proxy: a = the layout result, b / c = the inner field / decoration box coordinates, b(position) = the offset there. */
    class Layout(@JvmField val proxy: TextLayoutResultProxy) {
        val a: H0.C_2 get() = H0.C_2(proxy.value)

        /**
         * Setting null clears the proxy's inner coordinates; otherwise the unwrapped coordinates
         * are stored.
         */
        var b: x0.p_2?
            get() = proxy.innerTextFieldCoordinates?.let { x0.p_2(it) }
            set(value) { proxy.innerTextFieldCoordinates = value?.coordinates }

        val c: x0.p_2? get() = proxy.decorationBoxCoordinates?.let { x0.p_2(it) }

        /**
         * position is a packed Offset. With coerceInVisibleBounds true, a position outside the
         * inner field's visible bounds is moved inside before the lookup.
         */
        fun b(position: Long, coerceInVisibleBounds: Boolean): Int = proxy.getOffsetForPosition(Offset(position), coerceInVisibleBounds)
    }

    /** The text delegate: a_3 = its text. */
    class Delegate(private val state: LegacyTextFieldState) {
        val a_3: AnnotatedString get() = state.textDelegate.text
    }

    /** The edit processor: c = the value it last set (a private field). */
    class Processor(val processor: EditProcessor) {
        /**
         * Reads mBufferState on each access; a missing field throws NoSuchFieldException.
         */
        val c: TextFieldValue
            get() = EditProcessor::class.java.getDeclaredField("mBufferState").apply { isAccessible = true }.get(processor) as TextFieldValue
    }

    /**
     * a() reads the handle state, and k gives the MutableState behind it, so writing k.value
     * changes what a() returns.
     */
    fun a(): HandleState = state.handleState

    /**
     * The property a and the function a() coexist, and the call syntax picks which one is meant;
     * the same holds for d and d().
     */
    val a: Delegate get() = Delegate(state)

    fun b(): Boolean = state.hasFocus

    val c: SoftwareKeyboardController? get() = state.keyboardController

    fun d(): Layout? = state.layoutResult?.let { Layout(it) }

    val d: Processor get() = Processor(state.processor)

    var e: TextInputSession?
        get() = state.inputSession
        set(value) { state.inputSession = value }

    var h: x0.p_2?
        get() = state.layoutCoordinates?.let { x0.p_2(it) }
        set(value) { state.layoutCoordinates = value?.coordinates }

    val k: MutableState<HandleState> get() = delegate("handleState")

    /**
     * Writing value notifies snapshot readers, as setting the state's own property does.
     */
    val l: MutableState<Boolean> get() = delegate("showFloatingToolbar")

    val m: MutableState<Boolean> get() = delegate("showSelectionHandleStart")

    val n: MutableState<Boolean> get() = delegate("showSelectionHandleEnd")

    val o: MutableState<Boolean> get() = delegate("showCursorHandle")

    val t: (TextFieldValue) -> Unit get() = state.onValueChange

    val u: (androidx.compose.ui.text.input.ImeAction) -> Unit get() = state.onImeActionPerformed

    /**
     * Reads the field named after the property with a $delegate suffix, and a missing field throws
     * NoSuchFieldException. T is not checked, so a wrong T fails only where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> delegate(name: String): MutableState<T> =
        LegacyTextFieldState::class.java.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(state) as MutableState<T>
}

/** Key helpers: j = whether the Android key event has the key code; q = notifyFocusedRect (private, through its accessor). */
object S_2 {
    /**
     * Compares key codes only; whether the event is a down or an up is not considered.
     */
    @JvmStatic
    fun j(keyCode: Int, event: android.view.KeyEvent): Boolean = event.keyCode == keyCode

    /**
     * Calls the private notifyFocusedRect through its static accessor on the file class, passing
     * the unwrapped state. An exception thrown inside arrives wrapped in
     * InvocationTargetException.
     */
    @JvmStatic
    fun q(state: w0_2, value: TextFieldValue, offsetMapping: OffsetMapping) {
        Class.forName("androidx.compose.foundation.text.CoreTextFieldKt")
            .getMethod("access\$notifyFocusedRect", LegacyTextFieldState::class.java, TextFieldValue::class.java, OffsetMapping::class.java)
            .invoke(null, state.state, value, offsetMapping)
    }
}

/** The cursor's default width in dp. */
object g0_2 {
    @JvmStatic
    val b: Float get() = androidx.compose.foundation.text.DefaultCursorThickness.value
}
