/*
 * Reaches into a text input session by reflection. It goes from the session's private fields to
 * the platform service, then through a static accessor to the cursor anchor info controller.
 * CursorAnchor reads and writes that controller's private fields and private update method. A
 * caller can set the value, offset mapping, layout, transform and bounds, then call a() to send
 * the update; c exposes the controller's lock object. The last function copies a text field value,
 * replacing only its selection, which it builds from the packed long.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package N0

import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CursorAnchorInfoController
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.compose.ui.text.input.TextInputSession

/** A session's text input service (a_3) and platform service (b), both private fields. */
val TextInputSession.a_3: A0.F0_2.Service get() = A0.F0_2.Service(sessionField(this, "textInputService") as TextInputService)

/**
 * Every read builds a new wrapper and repeats the reflective lookup; nothing is cached.
 */
val TextInputSession.b: SessionPlatform get() = SessionPlatform(sessionField(this, "platformTextInputService") as PlatformTextInputService)

private fun sessionField(session: TextInputSession, name: String): Any? =
    TextInputSession::class.java.getDeclaredField(name).apply { isAccessible = true }.get(session)

/** The platform text input service: l = its cursor anchor info controller. */
class SessionPlatform(private val platform: PlatformTextInputService) {
    // Invokes the static accessor for the private controller field, passing the platform service
    // as its argument. Method.invoke throws IllegalArgumentException when that service is not a
    // TextInputServiceAndroid.
    val l: CursorAnchor
        get() = CursorAnchor(
            TextInputServiceAndroid::class.java.getMethod("access\$getCursorAnchorInfoController\$p", TextInputServiceAndroid::class.java)
                .invoke(null, platform) as CursorAnchorInfoController
        )
}

/**
 * The cursor anchor info controller (private fields): c its lock; j the value, l the offset
 * mapping, k the text layout, m the field-to-root transform, n the inner field bounds, o the
 * decoration box bounds; e a pending immediate request, d the monitor; a() sends the update.
 */
class CursorAnchor(private val controller: CursorAnchorInfoController) {
    /**
     * The !! throws NullPointerException if the lock field reads null.
     */
    val c: Any get() = get("lock")!!

    var j: TextFieldValue?
        get() = get("textFieldValue") as TextFieldValue?
        set(value) = set("textFieldValue", value)

    var l: OffsetMapping?
        get() = get("offsetMapping") as OffsetMapping?
        set(value) = set("offsetMapping", value)

    /**
     * Unwraps to the library TextLayoutResult on write and rewraps it in H0.C_2 on read. Null
     * passes through in both directions and clears the field.
     */
    var k: H0.C_2?
        get() = (get("textLayoutResult") as androidx.compose.ui.text.TextLayoutResult?)?.let { H0.C_2(it) }
        set(value) = set("textLayoutResult", value?.result)

    @Suppress("UNCHECKED_CAST")
    var m: ((Matrix) -> Unit)?
        get() = get("textFieldToRootTransform") as ((Matrix) -> Unit)?
        set(value) = set("textFieldToRootTransform", value)

    var n: Rect?
        get() = get("innerTextFieldBounds") as Rect?
        set(value) = set("innerTextFieldBounds", value)

    /**
     * The setter stores value?.rect() and the getter rebuilds with j0.d_2.of, so null passes
     * through in both directions.
     */
    var o: j0.d_2?
        get() = (get("decorationBoxBounds") as Rect?)?.let { j0.d_2.of(it) }
        set(value) = set("decorationBoxBounds", value?.rect())

    val e: Boolean get() = get("hasPendingImmediateRequest") as Boolean

    val d: Boolean get() = get("monitorEnabled") as Boolean

    /**
     * Finds the private no-argument method by name and runs it on the controller. Any exception it
     * throws arrives wrapped in InvocationTargetException.
     */
    fun a() {
        CursorAnchorInfoController::class.java.getDeclaredMethod("updateCursorAnchorInfo").apply { isAccessible = true }.invoke(controller)
    }

    /**
     * Every get and set repeats the declared-field lookup and the setAccessible call.
     */
    private fun field(name: String) = CursorAnchorInfoController::class.java.getDeclaredField(name).apply { isAccessible = true }

    private fun get(name: String): Any? = field(name).get(controller)

    private fun set(name: String, value: Any?) = field(name).set(controller, value)
}

/** value.copy(selection): the masked text and composition keep the value's own. */
fun TextFieldValue.Companion.a(value: TextFieldValue, text: AnnotatedString?, selection: Long, mask: Int): TextFieldValue =
    value.copy(selection = TextRange(selection))
