package widget

import android.widget.PopupWindow

/** PopupWindowCompat's API 23 calls. */
object WindowCompatApi23 {
    @JvmStatic
    fun setOverlapAnchor(window: PopupWindow, overlapAnchor: Boolean) {
        window.overlapAnchor = overlapAnchor
    }

    @JvmStatic
    fun setWindowLayoutType(window: PopupWindow, layoutType: Int) {
        window.windowLayoutType = layoutType
    }
}
