/*
 * Makes material3's current typography readable as AppTypography through a composition local. The
 * file-wide suppression is what lets it read LocalTypography, which material3 does not expose
 * publicly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.material3.LocalTypography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf

/** The current material3 typography, as [AppTypography]. */
object TypographyLocal {
    /**
     * With no provider above, each read wraps whatever LocalTypography holds at that point.
     */
    @JvmField
    val local: ProvidableCompositionLocal<AppTypography> =
        compositionLocalWithComputedDefaultOf { AppTypography(LocalTypography.currentValue) }
}
