/*
 * Calls Handler.createAsync, available from API level 28, for a looper.
 */
package os

import android.os.Handler
import android.os.Looper

/** HandlerCompat's API 28 call. */
object HandlerCompatApi28 {
    @JvmStatic
    fun createAsync(looper: Looper): Handler = Handler.createAsync(looper)
}
