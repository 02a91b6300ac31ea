package contracts

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The contract of the business form's logo picker (kind 2): pick a piece of content of the given
 * MIME type from the device, answered with its URI or null when nothing was picked.
 */
class ContentContract(@Suppress("unused") private val kind: Int) : ActivityResultContract<String, Uri?>() {
    private val content = ActivityResultContracts.GetContent()

    override fun createIntent(context: Context, input: String): Intent = content.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = content.parseResult(resultCode, intent)
}
