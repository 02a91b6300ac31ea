package A0

/** WindowInfo (kept by the text field's positioning callback, which does not read it). */
typealias u1_2 = androidx.compose.ui.platform.WindowInfo
