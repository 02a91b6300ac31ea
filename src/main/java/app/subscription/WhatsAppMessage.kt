/*
 * Builds one plain-text send intent and tries each WhatsApp package in turn, targeting it with
 * setPackage. The first launch that succeeds ends the call with true. The untargeted chooser opens
 * only when neither app is installed or both launches fail.
 */
package app.subscription

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * Hands [message] to WhatsApp (or WhatsApp Business) as a text to send; without either app the
 * share sheet opens. Returns false in that case.
 */
fun sendWhatsAppMessage(context: Context, message: String): Boolean {
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, message)
        // NEW_TASK lets the activity start from any Context, not only from an Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Consumer WhatsApp is tried before WhatsApp Business.
    for (pkg in listOf("com.whatsapp", "com.whatsapp.w4b")) {
        val installed = try {
            context.packageManager.getPackageInfo(pkg, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        if (installed) {
            try {
                // A copy of the intent is targeted, so the shared intent stays without a package
                // for the chooser.
                context.startActivity(Intent(send).setPackage(pkg))
                return true
            } catch (e: ActivityNotFoundException) {
                // fall through to the next app or the chooser
            }
        }
    }
    context.startActivity(
        Intent.createChooser(send, "Send payment confirmation").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
    return false
}
