/*
 * Turns a reminders switch value into an action: enabling it from API 33 upward asks for the
 * notification permission through the launcher, while any other case stores the value in the view
 * model directly.
 */
package app.settings

import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher

class RemindersToggleAdapter(
    val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    val viewModel: SettingsViewModel
) : kotlin.jvm.internal.h_2(
    1,
    kotlin.jvm.internal.i_2::class.java,
    "onRemindersToggled",
    "SettingsScreen\$onRemindersToggled(Landroidx/activity/compose/ManagedActivityResultLauncher;Lcom/lorrivex/quickquote/ui/settings/SettingsViewModel;Z)V",
    0
), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        val enabled = p1 as Boolean
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request; when the request is launched, the view model is not updated here.
        if (enabled && Build.VERSION.SDK_INT >= 33) {
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        } else {
            viewModel.setOverdueRemindersEnabled(enabled)
            return Unit
        }
        return Unit
    }
}
