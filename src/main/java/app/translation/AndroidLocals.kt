@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.translation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ProvideAndroidCompositionLocals

/** The Android composition locals: a provides them for a compose view around content; f is LocalView. */
object AndroidLocals {
    @JvmField
    val f: ProvidableCompositionLocal<android.view.View> = LocalView

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(owner: AndroidComposeView, content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { ProvideAndroidCompositionLocals(owner) { content(currentComposer, 0) } }
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
