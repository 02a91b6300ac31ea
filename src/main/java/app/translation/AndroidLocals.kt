/*
 * Lets code that holds only a Composer provide a compose view's Android composition locals around
 * content given as a (Composer, Int) function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.translation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ProvideAndroidCompositionLocals

/** The Android composition locals: provideLocals provides them for a compose view around content. */
object AndroidLocals {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun provideLocals(owner: AndroidComposeView, content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
        // Inside, the content is called with the current composer and 0 for changed. The wrapper
        // itself is then run with the caller's composer, also with 0.
        val body: @Composable () -> Unit = { ProvideAndroidCompositionLocals(owner) { content(currentComposer, 0) } }
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
