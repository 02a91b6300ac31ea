/*
 * A click handler for one country in the settings country dialog. Invoking it applies that country
 * through the view model and then closes the dialog.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.documents.Country

class CountryPickLambda(
    private val switchIndex: Int,
    private val viewModel: SettingsViewModel,
    private val item: Country,
    private val dialogVisible: MutableState<Boolean>,
) : Function0<Unit> {

    /**
     * Applies the picked country, then hides the dialog by clearing its visibility flag.
     */
    override fun invoke() {
        viewModel.setCountry(item)
        dialogVisible.value = false
    }
}
