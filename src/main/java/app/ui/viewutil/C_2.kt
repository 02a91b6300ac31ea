package app.ui.viewutil

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat

/** ViewCompat: f = setWindowInsetsAnimationCallback. */
object C_2 {
    @JvmStatic
    fun f(view: View, callback: Any?) = ViewCompat.setWindowInsetsAnimationCallback(view, callback as WindowInsetsAnimationCompat.Callback?)
}
