package vector

import android.net.Uri
import draveVan.DraveVanViewModel

/** The logo picker's result (kind 5): the picked image goes to the business form's view model. */
class ViewModelCallback(
    private val viewModel: Any,
    @Suppress("unused") private val kind: Int,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        (viewModel as DraveVanViewModel).onLogoPicked(uri)
    }
}
