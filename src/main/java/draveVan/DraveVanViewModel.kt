/*
 * Backs the business profile form with one state flow that holds every field, its errors and the
 * saving flags. On creation it loads the stored profile once into the fields. After that, setters
 * write each edit and clear any error on that field, and a picked logo is copied into app storage.
 * save validates and trims the fields, writes row 1, then sets saved, which the screen's effect
 * watches. mutableState and uiState are the same flow under two types, so a write through either
 * one is seen by both.
 */
package draveVan

import android.content.Context
import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import app.dao.BusinessProfileDao
import app.dao.DaoWriteTask
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Business profile form (first-run setup and later edits): holds the fields, checks the required
 * ones, copies a picked logo into the app's files and saves the single business_profile row.
 */
class DraveVanViewModel(
    private val profileDao: BusinessProfileDao,
    private val context: Context,
) : ViewModel() {

    /** The form writes through `state` and `mutableState`; the screen reads `uiState`. */
    val state = MutableStateFlow(
        DraveVanUiState(
            businessName = "", ownerName = "", phone = "", whatsappNumber = "", email = "", address = "",
            vatNumber = "", registrationNumber = "", logoUri = null,
            bankName = "", accountHolder = "", accountNumber = "", branchCode = "", accountType = "",
            businessNameError = null, ownerNameError = null, phoneError = null, emailError = null,
            isSaving = false, saved = false,
        ),
    )
    /**
     * The same object as state; FormFieldSetter's kind 0 writes the VAT number through it.
     */
    val mutableState: MutableStateFlow<DraveVanUiState> get() = state
    /**
     * Typed read-only for the screen, though it is still the state flow itself.
     */
    val uiState: StateFlow<DraveVanUiState> get() = state

    /** The stored row, kept so that a save keeps its sync id. */
    private var loaded: BusinessProfile? = null

    init {
        viewModelScope.launch {
            // first() takes only the current row, so later changes to the row do not refill the
            // form; when there is no row yet, the fields stay blank.
            val profile = profileDao.observeProfile().first() ?: return@launch
            loaded = profile
            state.update {
                // Only field values are copied, so errors, isSaving and saved keep their values.
                // Null optional columns become empty text, e.g. a null vatNumber shows as an empty
                // field.
                it.copy(
                    businessName = profile.businessName,
                    ownerName = profile.ownerName,
                    phone = profile.phone,
                    whatsappNumber = profile.whatsappNumber,
                    email = profile.email,
                    address = profile.address,
                    vatNumber = profile.vatNumber ?: "",
                    registrationNumber = profile.registrationNumber ?: "",
                    logoUri = profile.logoUri,
                    bankName = profile.bankName ?: "",
                    accountHolder = profile.accountHolder ?: "",
                    accountNumber = profile.accountNumber ?: "",
                    branchCode = profile.branchCode ?: "",
                    accountType = profile.accountType ?: "",
                )
            }
        }
    }

    /**
     * An edit to a required field, or to email, also clears that field's error, so its message
     * goes away as soon as the user types.
     */
    fun onBusinessNameChange(value: String) = state.update { it.copy(businessName = value, businessNameError = null) }
    fun onOwnerNameChange(value: String) = state.update { it.copy(ownerName = value, ownerNameError = null) }
    fun onPhoneChange(value: String) = state.update { it.copy(phone = value, phoneError = null) }
    /**
     * WhatsApp, address and the optional fields carry no error, so only the value changes.
     */
    fun onWhatsappChange(value: String) = state.update { it.copy(whatsappNumber = value) }
    fun onEmailChange(value: String) = state.update { it.copy(email = value, emailError = null) }
    fun onAddressChange(value: String) = state.update { it.copy(address = value) }
    fun onVatNumberChange(value: String) = state.update { it.copy(vatNumber = value) }
    fun onRegistrationNumberChange(value: String) = state.update { it.copy(registrationNumber = value) }
    fun onBankNameChange(value: String) = state.update { it.copy(bankName = value) }
    fun onAccountHolderChange(value: String) = state.update { it.copy(accountHolder = value) }
    fun onAccountNumberChange(value: String) = state.update { it.copy(accountNumber = value) }
    fun onBranchCodeChange(value: String) = state.update { it.copy(branchCode = value) }
    fun onAccountTypeChange(value: String) = state.update { it.copy(accountType = value) }

    /**
     * Copies the picked image into the app's own files, because the form decodes the logo with
     * BitmapFactory.decodeFile: the stored value is a file path, not a content URI. Each pick gets
     * a new file name, so the form's picture (remembered by path) changes with it.
     */
    fun onLogoPicked(uri: Uri?) {
        // A cancelled pick gives null and leaves the logo as it was.
        if (uri == null) return
        viewModelScope.launch {
            val path = withContext(Dispatchers.IO) {
                // Any failure, including a null stream tripping the !!, yields null and leaves the
                // current logo in place.
                runCatching {
                    val dir = File(context.filesDir, "logos").apply { mkdirs() }
                    // Each copy is named by a millisecond timestamp, as logo-<millis>.img, so
                    // picks made at different times get different files.
                    val file = File(dir, "logo-${System.currentTimeMillis()}.img")
                    context.contentResolver.openInputStream(uri)!!.use { input ->
                        file.outputStream().use { output -> input.copyTo(output) }
                    }
                    file.absolutePath
                }.getOrNull()
            }
            // The state changes only after the copy has finished, back on viewModelScope's main
            // dispatcher.
            if (path != null) state.update { it.copy(logoUri = path) }
        }
    }

    /**
     * Clears only the form's value; the stored row changes on the next save.
     */
    fun onRemoveLogo() = state.update { it.copy(logoUri = null) }

    /** Checks the required fields; sets their errors and returns false when one fails. */
    private fun validate(): Boolean {
        // A single snapshot, so all four checks see the same values.
        val current = state.value
        // isBlank counts whitespace-only text as missing, e.g. three spaces fail.
        val businessNameError = if (current.businessName.isBlank()) "Business name is required" else null
        val ownerNameError = if (current.ownerName.isBlank()) "Owner name is required" else null
        val phoneError = if (current.phone.isBlank()) "Phone number is required" else null
        val emailError = if (current.email.isNotBlank() && !Patterns.EMAIL_ADDRESS.matcher(current.email.trim()).matches()) {
            "Enter a valid email address"
        } else {
            null
        }
        // All four errors are written every time, so a field fixed since the last attempt loses
        // its message.
        state.update {
            it.copy(
                businessNameError = businessNameError,
                ownerNameError = ownerNameError,
                phoneError = phoneError,
                emailError = emailError,
            )
        }
        return businessNameError == null && ownerNameError == null && phoneError == null && emailError == null
    }

    /** Validates, then writes the single profile row (id 1) and marks the form saved. */
    fun save() {
        // A call while a save is running does nothing; a failed check leaves isSaving false.
        if (state.value.isSaving || !validate()) return
        // Set before the write is launched, so an immediate second call already returns at the
        // guard.
        state.update { it.copy(isSaving = true) }
        val current = state.value
        // The id is always 1, so each save replaces the one row. Optional fields that are blank
        // after trimming become null, e.g. a VAT number of only spaces is stored as null.
        val profile = BusinessProfile(
            id = 1,
            businessName = current.businessName.trim(),
            ownerName = current.ownerName.trim(),
            phone = current.phone.trim(),
            whatsappNumber = current.whatsappNumber.trim(),
            email = current.email.trim(),
            address = current.address.trim(),
            vatNumber = current.vatNumber.trim().ifBlank { null },
            registrationNumber = current.registrationNumber.trim().ifBlank { null },
            logoUri = current.logoUri,
            bankName = current.bankName.trim().ifBlank { null },
            accountHolder = current.accountHolder.trim().ifBlank { null },
            accountNumber = current.accountNumber.trim().ifBlank { null },
            branchCode = current.branchCode.trim().ifBlank { null },
            accountType = current.accountType.trim().ifBlank { null },
            syncId = loaded?.syncId,
        )
        viewModelScope.launch {
            // DaoWriteTask mode 0 upserts the profile row in one transaction.
            CoroutinesRoom.execute(profileDao.database, true, DaoWriteTask(0, profileDao, profile))
            // Kept so that a later save from this form writes the same syncId.
            loaded = profile
            // saved turns true only after the write returns; SaveCompletedEffect then runs the
            // form's onSaved.
            state.update { it.copy(isSaving = false, saved = true) }
        }
    }
}
