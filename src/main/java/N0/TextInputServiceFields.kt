/*
 * Wraps a Compose text input service and reaches its private platform service and current-session
 * reference by reflection. A caller stages the editor state on one Platform wrapper by assigning
 * d, g, h, e and f, then calls a with StartInput and ShowKeyboard. B_2 builds a session over that
 * same service and platform.
 */
package N0

import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import java.util.concurrent.atomic.AtomicReference

/**
 * A text input service: a = its platform service, b = its current session (private fields).
 */
class TextInputServiceFields(@JvmField val service: TextInputService) {
    /**
     * Each read builds a new Platform wrapper. Values staged on one wrapper are therefore
     * invisible to the next read, so keep a single instance for both the staging and the a()
     * calls.
     */
    val a: Platform get() = Platform(field("platformTextInputService") as PlatformTextInputService)

    @Suppress("UNCHECKED_CAST")
    val b: AtomicReference<TextInputSession?> get() = field("_currentInputSession") as AtomicReference<TextInputSession?>

    /**
     * Looks the field up by its declared name on every call. If no field of that name exists,
     * getDeclaredField throws NoSuchFieldException.
     */
    private fun field(name: String): Any? =
        TextInputService::class.java.getDeclaredField(name).apply { isAccessible = true }.get(service)

    /**
     * The platform service, as an input start sets it up: d = the editor has focus, g = the value,
     * h = the IME options, e = the edit-command callback, f = the IME-action callback; a(StartInput)
     * starts input with them, a(ShowKeyboard) shows the keyboard.
     */
    class Platform(@JvmField val platform: PlatformTextInputService) {
        var d = false
        lateinit var g: TextFieldValue
        lateinit var h: ImeOptions
        lateinit var e: (List<EditCommand>) -> Unit
        lateinit var f: (ImeAction) -> Unit

        // g, h, e and f are lateinit, so StartInput before all four are assigned throws
        // UninitializedPropertyAccessException. ShowKeyboard reads none of them.
        fun a(command: y_2) = when (command) {
            y_2.StartInput -> platform.startInput(g, h, e, f)
            y_2.ShowKeyboard -> platform.showSoftwareKeyboard()
        }
    }
}

/** The session of [service] on [platform] (TextInputSession's constructor, from the wrappers). */
fun B_2(service: TextInputServiceFields, platform: TextInputServiceFields.Platform): TextInputSession = TextInputSession(service.service, platform.platform)
