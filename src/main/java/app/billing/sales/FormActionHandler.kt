/*
 * Represents a button's click action as a bound function reference: invoke calls one method on the
 * bound receiver, chosen by switchId, and returns Unit.
 */
package app.billing.sales

import app.auth2.ForgotPasswordViewModel
import draveVan.DraveVanViewModel
import kotlin.jvm.internal.h_2

/**
 * Zero-argument bound function references (button actions), chosen by
 * switchId: 23 ForgotPasswordViewModel.sendResetLink, 25 DraveVanViewModel.save (the business form's
 * save button), 26 DraveVanViewModel.onRemoveLogo.
 */
class FormActionHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val switchId: Int
) : h_2(arity, flags, owner, boundReceiver, name, signature), () -> Any? {
    override fun invoke(): Any? {
        // Only 25 and 26 are matched. 23 and any other id fall to the else branch, which casts the
        // receiver to ForgotPasswordViewModel and throws ClassCastException for any other type.
        when (switchId) {
            25 -> (receiver as DraveVanViewModel).save()
            26 -> (receiver as DraveVanViewModel).onRemoveLogo()
            else -> (receiver as ForgotPasswordViewModel).sendResetLink()
        }
        return Unit
    }
}
