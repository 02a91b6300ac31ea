/*
 * Reaches a popup layout's private window manager and layout parameters by reflection, and invokes
 * its private superSetLayoutDirection method. Every access repeats the lookup and the
 * setAccessible call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package Q

import android.view.WindowManager
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout

/**
 * A popup window's view (a view added to the window manager): x = its window manager, y = its
 * window's layout parameters (private fields), h = set the layout direction on the view itself.
 */
private fun popupField(layout: PopupLayout, name: String): Any? =
    PopupLayout::class.java.getDeclaredField(name).apply { isAccessible = true }.get(layout)

val PopupLayout.x: WindowManager get() = popupField(this, "windowManager") as WindowManager

val PopupLayout.y: WindowManager.LayoutParams get() = popupField(this, "params") as WindowManager.LayoutParams

/**
 * Looks the method up with a single LayoutDirection parameter. Any exception it throws arrives
 * wrapped in InvocationTargetException.
 */
fun PopupLayout.h(direction: LayoutDirection) {
    PopupLayout::class.java.getDeclaredMethod("superSetLayoutDirection", LayoutDirection::class.java)
        .apply { isAccessible = true }.invoke(this, direction)
}
