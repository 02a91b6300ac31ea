/*
 * Reaches a popup layout's private window manager and window parameters by reflection. It calls
 * the layout's internal updateParameters directly, which the file-level suppression permits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package W0

import android.view.WindowManager
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties

/**
 * A popup's layout (a view of its own window): y = its window manager, z = its window's layout
 * parameters (private fields), j = updateParameters.
 */
val PopupLayout.y: WindowManager get() = popupField(this, "windowManager") as WindowManager

val PopupLayout.z: WindowManager.LayoutParams get() = popupField(this, "params") as WindowManager.LayoutParams

/**
 * Calls the library method without reflection, handing on testTag and layoutDirection as given.
 */
fun PopupLayout.j(onDismissRequest: () -> Unit, properties: PopupProperties, testTag: String, layoutDirection: LayoutDirection) =
    updateParameters(onDismissRequest, properties, testTag, layoutDirection)

/**
 * Private here, so it does not clash with the helper of the same name in Q/i2_2.kt. Each call
 * repeats the field lookup.
 */
private fun popupField(layout: PopupLayout, name: String): Any? =
    PopupLayout::class.java.getDeclaredField(name).apply { isAccessible = true }.get(layout)
