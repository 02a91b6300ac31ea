package logopicker

import androidx.activity.result.ActivityResultLauncher

/** A picker launch: kind 3 asks the GetContent launcher for an image. */
class LaunchAction(private val launcher: ActivityResultLauncher<String>, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            else -> launcher.launch("image/*")
        }
        return Unit
    }
}
