/*
 * Wraps a remembered launcher holder so that its internal launcher slot can be read and replaced
 * as a plain property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package d

import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.result.ActivityResultLauncher

/** The holder of a remembered activity result launcher: a = its launcher. */
class LauncherHolder(@JvmField val holder: ActivityResultLauncherHolder<Any?>) {
    var a: ActivityResultLauncher<Any?>?
        get() = holder.launcher
        set(value) { holder.launcher = value }
}
