package runtime

import androidx.compose.runtime.Composer

/** Composer.Empty, the marker of a slot not yet remembered. */
object ComposerEmpty {
    @JvmField
    val marker: Any = Composer.Empty

    @JvmField
    val EMPTY: Any = Composer.Empty
}
