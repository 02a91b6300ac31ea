package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.customers.CustomerEditViewModel
import app.runtime.ComposeComposer

/** The customer editor's entry, in the shape NavRouteContent calls it. */
object EditorScreens {
    /** Customer add/edit: back, saved (id); the sign-in and plan actions are the route's. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun customerEditForm(
        viewModel: CustomerEditViewModel,
        isEdit: Boolean,
        onBack: () -> Any?,
        onSaved: (Any?) -> Any?,
        onSignIn: () -> Any?,
        onPlans: () -> Any?,
        composer: ComposeComposer,
        changed: Int,
    ) {
        val content: @Composable () -> Unit = { CustomerEditScreen(viewModel, isEdit, onBack) { onSaved(it) } }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }
}
