/*
 * Routes a one-argument callback to one of many view-model updates, chosen by switchId and applied
 * to the receiver held by the base class. Each branch casts the receiver to the view model it
 * expects and p1 to the value type. It then either writes a preference and mirrors it into an
 * in-memory holder, or replaces a state flow value with a copy that sets one field and clears
 * related errors. The caller must pair each switchId with a receiver of the matching type, or the
 * cast throws ClassCastException.
 */
package app.settings

import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.h_2
import app.subscription.SubscriptionViewModel
import app.auth.Plan
import app.auth2.ForgotPasswordViewModel
import app.auth2.ResetPasswordViewModel
import app.auth2.SignInViewModel
import draveVan.DraveVanViewModel

/**
 * One instance stands for one bound reference; the metadata goes to h_2 and switchId picks the
 * branch that invoke runs.
 */
class SettingsInvokeAdapter(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    // Selects which bound function reference this instance stands for.
    val switchId: Int
) : h_2(arity, flags, owner, boundReceiver, name, signature), (Any?) -> Any? {
    /**
     * Always returns Unit. p1 is cast per branch to String, Boolean or Plan, and a value
     * of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        // Every branch returns Unit itself, so nothing runs after the when.
        when (switchId) {
            0 -> {
                // receiver is inherited from the base class; ids 0 to 3 assume a SettingsViewModel
                // was bound.
                val viewModel = receiver as SettingsViewModel
                val it = p1 as String
                // uppercase runs before ifBlank, so "inv-" becomes "INV-" and "  " becomes "INV".
                // The second ifBlank on the next line then never changes this already non-blank
                // value.
                val upper = it.uppercase().ifBlank { "INV" }
                viewModel.preferences.prefs.edit().putString("invoice_prefix", upper.ifBlank { "INV" }).apply()
                // The in-memory value is set right after apply, which queues the disk write
                // asynchronously; both hold the same prefix.
                viewModel.invoicePrefix.value = upper
                return Unit
            }

            1 -> {
                val viewModel = receiver as SettingsViewModel
                val it = p1 as String
                // This follows the same rule as the invoice prefix, with "R" as the fallback: "r2"
                // becomes "R2" and "" becomes "R".
                val upper = it.uppercase().ifBlank { "R" }
                viewModel.preferences.prefs.edit().putString("sale_prefix", upper.ifBlank { "R" }).apply()
                viewModel.salePrefix.value = upper
                return Unit
            }

            2 -> {
                val viewModel = receiver as SettingsViewModel
                val it = p1 as String
                // Payment terms are saved exactly as typed, with no case change or blank fallback,
                // so an empty string is stored as empty.
                viewModel.preferences.prefs.edit().putString("payment_terms", it).apply()
                viewModel.paymentTerms.value = it
                return Unit
            }

            3 -> {
                val it = p1 as Boolean
                val preferences = (receiver as SettingsViewModel).preferences
                // Unlike the other settings branches, the flag is mirrored into the preferences
                // object's own biometricEnabled holder rather than a view-model field.
                preferences.prefs.edit().putBoolean("biometric_enabled", it).apply()
                preferences.biometricEnabled.value = it
                return Unit
            }

            // Cases 4 and 5 do the same thing: both pass the plan to SubscriptionViewModel.choosePlan.
            4 -> {
                (receiver as SubscriptionViewModel).choosePlan(p1 as Plan)
                return Unit
            }

            5 -> {
                (receiver as SubscriptionViewModel).choosePlan(p1 as Plan)
                return Unit
            }

            6 -> {
                val viewModel = receiver as SignInViewModel
                val it = p1 as String
                // This keeps only digit characters, at most six of them: "12a3 4567" yields
                // 1,2,3,4,5,6,7, which is cut to "123456". isDigit also accepts non-ASCII digits.
                val digitsOnly = it.filter { c -> c.isDigit() }.take(6)
                // update retries the lambda if another writer changes the state concurrently, so
                // each copy is built from the latest value.
                viewModel._uiState.update { current -> current.copy(code = digitsOnly, errorMessage = null) }
                return Unit
            }

            7 -> {
                val viewModel = receiver as SignInViewModel
                val it = p1 as String
                // Each edit clears that field's own error and the general errorMessage.
                viewModel._uiState.update { current -> current.copy(email = it, emailError = null, errorMessage = null) }
                return Unit
            }

            8 -> {
                val viewModel = receiver as SignInViewModel
                val it = p1 as String
                viewModel._uiState.update { current -> current.copy(fullName = it, fullNameError = null, errorMessage = null) }
                return Unit
            }

            9 -> {
                val viewModel = receiver as SignInViewModel
                val it = p1 as String
                viewModel._uiState.update { current -> current.copy(businessName = it, businessNameError = null, errorMessage = null) }
                return Unit
            }

            10 -> {
                val viewModel = receiver as SignInViewModel
                val it = p1 as String
                viewModel._uiState.update { current -> current.copy(phone = it, phoneError = null, errorMessage = null) }
                return Unit
            }

            11 -> {
                val viewModel = receiver as SignInViewModel
                val it = p1 as String
                // The city has no field error of its own, so only the general error is cleared.
                viewModel._uiState.update { current -> current.copy(city = it, errorMessage = null) }
                return Unit
            }

            12 -> {
                val viewModel = receiver as SignInViewModel
                val it = p1 as String
                viewModel._uiState.update { current -> current.copy(password = it, passwordError = null, errorMessage = null) }
                return Unit
            }

            13 -> {
                val viewModel = receiver as SignInViewModel
                val it = p1 as String
                // The two new-password fields share one passwordError, and unlike the other
                // sign-in fields they leave errorMessage unchanged.
                viewModel._uiState.update { current -> current.copy(newPassword = it, passwordError = null) }
                return Unit
            }

            14 -> {
                val viewModel = receiver as SignInViewModel
                val it = p1 as String
                // Editing the confirmation clears the same shared passwordError as the
                // new-password field above.
                viewModel._uiState.update { current -> current.copy(newPasswordConfirm = it, passwordError = null) }
                return Unit
            }

            15 -> {
                val viewModel = receiver as ForgotPasswordViewModel
                val it = p1 as String
                // Typing an email also clears message and sets isError back to false.
                viewModel._uiState.update { current -> current.copy(email = it, emailError = null, message = null, isError = false) }
                return Unit
            }

            16 -> {
                val viewModel = receiver as ResetPasswordViewModel
                val it = p1 as String
                // Both reset-password fields clear the shared passwordError together with
                // errorMessage.
                viewModel._uiState.update { current -> current.copy(newPassword = it, passwordError = null, errorMessage = null) }
                return Unit
            }

            17 -> {
                val viewModel = receiver as ResetPasswordViewModel
                val it = p1 as String
                viewModel._uiState.update { current -> current.copy(newPasswordConfirm = it, passwordError = null, errorMessage = null) }
                return Unit
            }

            18 -> {
                val viewModel = receiver as DraveVanViewModel
                val it = p1 as String
                // This and the next five fields copy the text as typed, with no filtering and no
                // error to clear.
                viewModel.state.update { current -> current.copy(registrationNumber = it) }
                return Unit
            }

            19 -> {
                val viewModel = receiver as DraveVanViewModel
                val it = p1 as String
                viewModel.state.update { current -> current.copy(bankName = it) }
                return Unit
            }

            20 -> {
                val viewModel = receiver as DraveVanViewModel
                val it = p1 as String
                viewModel.state.update { current -> current.copy(accountHolder = it) }
                return Unit
            }

            21 -> {
                val viewModel = receiver as DraveVanViewModel
                val it = p1 as String
                viewModel.state.update { current -> current.copy(accountNumber = it) }
                return Unit
            }

            22 -> {
                val viewModel = receiver as DraveVanViewModel
                val it = p1 as String
                viewModel.state.update { current -> current.copy(branchCode = it) }
                return Unit
            }

            23 -> {
                val viewModel = receiver as DraveVanViewModel
                val it = p1 as String
                viewModel.state.update { current -> current.copy(accountType = it) }
                return Unit
            }

            24 -> {
                val viewModel = receiver as DraveVanViewModel
                val it = p1 as String
                // Only business name, owner name, phone and email clear an error of their own when
                // edited; the other fields just copy the text.
                viewModel.state.update { current -> current.copy(businessName = it, businessNameError = null) }
                return Unit
            }

            25 -> {
                val viewModel = receiver as DraveVanViewModel
                val it = p1 as String
                viewModel.state.update { current -> current.copy(ownerName = it, ownerNameError = null) }
                return Unit
            }

            26 -> {
                val viewModel = receiver as DraveVanViewModel
                val it = p1 as String
                viewModel.state.update { current -> current.copy(phone = it, phoneError = null) }
                return Unit
            }

            27 -> {
                val viewModel = receiver as DraveVanViewModel
                val it = p1 as String
                // The WhatsApp number has no error field, so only the value changes.
                viewModel.state.update { current -> current.copy(whatsappNumber = it) }
                return Unit
            }

            28 -> {
                val viewModel = receiver as DraveVanViewModel
                val it = p1 as String
                viewModel.state.update { current -> current.copy(email = it, emailError = null) }
                return Unit
            }

            else -> {
                // Any switchId not matched above, including negatives and values over 28, lands
                // here and is treated as the address field of a DraveVanViewModel.
                val viewModel = receiver as DraveVanViewModel
                val it = p1 as String
                viewModel.state.update { current -> current.copy(address = it) }
                return Unit
            }
        }
    }
}
