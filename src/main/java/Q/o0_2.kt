/*
 * Exposes the app's colour scheme composition local as a static field.
 */
package Q

import androidx.compose.runtime.ProvidableCompositionLocal
import app.ui.compose.AppColors
import app.ui.compose.ColorSchemeLocal

/** The colour scheme local (read as m0_2). */
object o0_2 {
    @JvmField
    val a: ProvidableCompositionLocal<AppColors> = ColorSchemeLocal.local
}
