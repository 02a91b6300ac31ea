package logopicker

import androidx.activity.result.ActivityResultLauncher

/** The logo row's "add/change logo" action (kind 3): opens the picker for an image. */
class LaunchAction(
    private val launcher: ActivityResultLauncher<String>,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        launcher.launch("image/*")
    }
}
