/*
 * Installs a window insets listener on a view. Passing null clears it, and a value that is not a
 * listener throws ClassCastException.
 */
package l1

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

/** ViewCompat: u = setOnApplyWindowInsetsListener. */
object u_2 {
    @JvmStatic
    fun u(view: View, listener: Any?) = ViewCompat.setOnApplyWindowInsetsListener(view, listener as OnApplyWindowInsetsListener?)
}
