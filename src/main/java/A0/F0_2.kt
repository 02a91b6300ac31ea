/*
 * Reaches into the text input service behind a keyboard controller. F0_2.a wraps the controller's
 * current service in a Service, whose b and a read the service's private session reference and
 * platform service by reflection, and Platform.a sends a start-input or show-keyboard command to
 * that platform service. Every read makes fresh wrappers and looks the fields up again, so nothing
 * is kept between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package A0

import androidx.compose.ui.platform.DelegatingSoftwareKeyboardController
import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import java.util.concurrent.atomic.AtomicReference

/** The keyboard controller that hands on to a text input service (a). */
class F0_2(@JvmField val controller: DelegatingSoftwareKeyboardController) {
    /** The text input service: b = its current session, a = its platform service (private fields). */
    class Service(private val service: TextInputService) {
        /**
         * The AtomicReference itself is returned, not its value, so a write through it changes the
         * service's current session.
         */
        @Suppress("UNCHECKED_CAST")
        val b: AtomicReference<TextInputSession?> get() = field("_currentInputSession") as AtomicReference<TextInputSession?>

        val a: Platform get() = Platform(field("platformTextInputService") as PlatformTextInputService)

        private fun field(name: String): Any? =
            TextInputService::class.java.getDeclaredField(name).apply { isAccessible = true }.get(service)
    }

    /** The platform text input service: a sends it a command. */
    class Platform(private val platform: PlatformTextInputService) {
        fun a(command: N0.y_2) = when (command) {
            N0.y_2.StartInput -> platform.startInput()
            N0.y_2.ShowKeyboard -> platform.showSoftwareKeyboard()
        }
    }

    val a: Service get() = Service(controller.textInputService)
}
