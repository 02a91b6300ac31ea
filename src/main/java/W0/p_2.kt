/*
 * Calls a Compose dialog's private updateParameters by reflection, looking it up on the receiver's
 * runtime class.
 */
package W0

import androidx.activity.ComponentDialog
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties

/**
 * The window of a compose Dialog (its class is private to the library, a ComponentDialog):
 * g = updateParameters(onDismissRequest, properties, layoutDirection).
 */
fun ComponentDialog.g(onDismissRequest: () -> Unit, properties: DialogProperties, layoutDirection: LayoutDirection) {
    // getDeclaredMethod searches only the receiver's own class, so a ComponentDialog subclass that
    // does not declare this method throws NoSuchMethodException.
    javaClass.getDeclaredMethod(
        "updateParameters", Function0::class.java, DialogProperties::class.java, LayoutDirection::class.java,
    ).apply { isAccessible = true }.invoke(this, onDismissRequest, properties, layoutDirection)
}
