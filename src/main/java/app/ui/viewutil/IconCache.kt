package app.ui.viewutil

import androidx.compose.ui.graphics.vector.ImageVector

/** Lazily built material icons, kept once built. */
object IconCache {
    /** Icons.Filled.Business, once built. */
    @JvmField
    var business: ImageVector? = null
}
