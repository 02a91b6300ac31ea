/*
 * Reads and writes two private fields of a window insets holder by reflection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package C

import android.view.View
import androidx.compose.foundation.layout.WindowInsetsHolder

/**
 * The window insets holder: s is how many users it has, t its insets listener (both private
 * fields; the listener is also the view's OnApplyWindowInsetsListener and insets animation callback).
 */
class InsetsHolderFields(@JvmField val holder: WindowInsetsHolder) {
    /**
     * Setting s writes the count field directly; no listener is attached or removed.
     */
    var s: Int
        get() = field("accessCount").getInt(holder)
        set(value) = field("accessCount").setInt(holder, value)

    val t: View.OnAttachStateChangeListener
        get() = field("insetsListener").get(holder) as View.OnAttachStateChangeListener

    /**
     * The field is looked up on every access; a name that is not there throws
     * NoSuchFieldException.
     */
    private fun field(name: String) = WindowInsetsHolder::class.java.getDeclaredField(name).apply { isAccessible = true }
}
