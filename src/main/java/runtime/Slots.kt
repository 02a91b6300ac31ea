package runtime

import androidx.compose.runtime.Composer

/** Composer.Empty, the marker of a slot not yet remembered. */
object Slots {
    @JvmField
    val empty: Any = Composer.Empty
}
