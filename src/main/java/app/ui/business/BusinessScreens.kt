/*
 * Routes the business-profile form's navigation entry to AppComposables.draveVanForm and passes
 * every argument through.
 */
package app.ui.business

import app.runtime.ComposeComposer
import app.ui.compose2.AppComposables
import draveVan.DraveVanViewModel

/** The business-profile form's entry (business setup and the edited profile), in the shape NavRouteContent calls it. */
object BusinessScreens {
    /**
     * isEditing, the nullable onBack and the changed and defaults flags all reach draveVanForm as
     * they are.
     */
    @JvmStatic
    fun draveVan(
        viewModel: DraveVanViewModel,
        isEditing: Boolean,
        onSaved: () -> Any?,
        onBack: (() -> Any?)?,
        composer: ComposeComposer,
        changed: Int,
        defaults: Int,
    ) = AppComposables.draveVanForm(viewModel, isEditing, onSaved, onBack, composer, changed, defaults)
}
