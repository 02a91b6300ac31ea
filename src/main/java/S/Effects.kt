package S

/** DisposableEffectScope. */
typealias F_2 = androidx.compose.runtime.DisposableEffectScope
