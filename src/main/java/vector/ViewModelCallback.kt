package vector

import android.net.Uri
import draveVan.TemplateStore

/** A result callback into a view model: kind 5 hands the picked logo to the business form. */
class ViewModelCallback(private val viewModel: Any, private val kind: Int) : (Uri?) -> Any? {
    override fun invoke(uri: Uri?): Any? {
        when (kind) {
            else -> (viewModel as TemplateStore).onLogoPicked(uri)
        }
        return Unit
    }
}
