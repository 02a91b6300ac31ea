package popup

/** PopupWindow. */
typealias PopupWindowHolder = android.widget.PopupWindow
