/*
 * Provides the account screens' text field and buttons, each in two forms: an ordinary composable
 * with default parameters, and a JVM-renamed entry taking the composer, changed flags and a
 * default bit mask. The entry rebuilds every defaulted argument from the mask, wraps the ordinary
 * call in a composable lambda and invokes it with the given composer, so both paths render the
 * same widget. TextInput forwards everything to FormWidgets.TextField, and PrimaryButton shows a
 * spinner instead of its label while loading.
 */
package app.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import widgets.FormWidgets

/** The form widgets of the account screens (sign-in, code, passwords, reset link). */
object AccountScreens {

    /** [keyboardType] is KeyboardType's number: 3 Number, 4 Phone, 6 Email, 7 Password, 9 Decimal. */
    @Composable
    fun TextInput(
        value: String,
        onValueChange: (String) -> Unit,
        label: String,
        modifier: Modifier = Modifier,
        isError: Boolean = false,
        errorText: String? = null,
        keyboardType: Int = 1,
        isPassword: Boolean = false,
        minLines: Int = 1,
        enabled: Boolean = true,
        placeholder: String? = null,
    ) = FormWidgets.TextField(
        value, onValueChange, label, modifier, isError, errorText, keyboardType,
        minLines = minLines, enabled = enabled, placeholder = placeholder, isPassword = isPassword,
    )

    /** Entry for callers holding the composer; bits of [default] mark the arguments left at their default. */
    @JvmName("TextInputEntry")
    fun TextInput(
        value: String,
        onValueChange: (String) -> Any?,
        label: String,
        modifier: Modifier?,
        isError: Boolean,
        errorText: String?,
        keyboardType: Int,
        isPassword: Boolean,
        minLines: Int,
        enabled: Boolean,
        placeholder: String?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        default: Int,
    ) {
        // Each default bit restores the ordinary function's default for one argument: 8 modifier,
        // 16 isError, 32 errorText, 64 keyboardType, 128 isPassword, 256 minLines, 512 enabled,
        // 1024 placeholder. For example, default = 72 (8 + 64) renders with Modifier and
        // keyboardType 1 and keeps every other passed value. A null modifier also falls back to
        // Modifier. The lambda is then invoked as a (Composer, Int) function with 1 as its changed
        // flags.
        val content: @Composable () -> Unit = {
            TextInput(
                value, { onValueChange(it) }, label,
                if (default and 8 != 0 || modifier == null) Modifier else modifier,
                if (default and 16 != 0) false else isError,
                if (default and 32 != 0) null else errorText,
                if (default and 64 != 0) 1 else keyboardType,
                if (default and 128 != 0) false else isPassword,
                if (default and 256 != 0) 1 else minLines,
                if (default and 512 != 0) true else enabled,
                if (default and 1024 != 0) null else placeholder,
            )
        }
        (content as Any as (Composer, Int) -> Unit)(composer, 1)
    }

    /**
     * A full-width button of fixed height. While loading it is disabled, so a request that is
     * already running can't be started again from it.
     */
    @Composable
    fun PrimaryButton(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        loading: Boolean = false,
    ) {
        // Loading overrides enabled: enabled = true with loading = true still gives a disabled
        // button.
        Button(
            onClick = onClick,
            enabled = enabled && !loading,
            modifier = modifier.fillMaxWidth().height(52.dp),
        ) {
            // The 20dp spinner takes the text's place inside the same 52dp button, so the layout
            // doesn't shift when loading toggles.
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                Text(text)
            }
        }
    }

    /**
     * Entry form of PrimaryButton. Bit 4 restores the modifier, 8 sets enabled to true and 16 sets
     * loading to false, and a null modifier also becomes Modifier. onClick's return value is
     * dropped by the Unit wrapper.
     */
    @JvmName("PrimaryButtonEntry")
    fun PrimaryButton(
        text: String,
        onClick: () -> Any?,
        modifier: Modifier?,
        enabled: Boolean,
        loading: Boolean,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        // Wrapping the call in a composable lambda lets this non-composable entry run the button
        // in the caller's composer.
        val content: @Composable () -> Unit = {
            PrimaryButton(
                text, { onClick() },
                if (default and 4 != 0 || modifier == null) Modifier else modifier,
                if (default and 8 != 0) true else enabled,
                if (default and 16 != 0) false else loading,
            )
        }
        (content as Any as (Composer, Int) -> Unit)(composer, 1)
    }

    /**
     * A text button centred in a full-width row, used for the secondary actions under the account
     * forms.
     */
    @Composable
    fun TextActionButton(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
    ) {
        Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onClick, enabled = enabled) { Text(text) }
        }
    }

    /**
     * Entry form of TextActionButton, using the same bits as PrimaryButton's entry: 4 for the
     * modifier and 8 for enabled = true.
     */
    @JvmName("TextActionButtonEntry")
    fun TextActionButton(
        text: String,
        onClick: () -> Any?,
        modifier: Modifier?,
        enabled: Boolean,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val content: @Composable () -> Unit = {
            TextActionButton(
                text, { onClick() },
                if (default and 4 != 0 || modifier == null) Modifier else modifier,
                if (default and 8 != 0) true else enabled,
            )
        }
        (content as Any as (Composer, Int) -> Unit)(composer, 1)
    }
}
