/*
 * Thin wrappers over AppOpsManager calls that accept a manager which may be missing.
 */
package app.ui.helpers2

import android.app.AppOpsManager
import android.content.Context

/** AppOpsManagerCompat's API 29 calls. */
object AppOpsHelpers {
    /**
     * getSystemService can return null; checkOp accepts that null.
     */
    @JvmStatic
    fun appOps(context: Context): AppOpsManager? = context.getSystemService(AppOpsManager::class.java)

    /** checkOpNoThrow; with no AppOpsManager the op counts as ignored (1). */
    @JvmStatic
    fun checkOp(manager: AppOpsManager?, op: String, uid: Int, packageName: String): Int =
        manager?.checkOpNoThrow(op, uid, packageName) ?: 1

    @JvmStatic
    fun opPackageName(context: Context): String = context.opPackageName
}
