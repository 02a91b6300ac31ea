package y0

import androidx.compose.ui.modifier.ProvidableModifierLocal

/** A ProvidableModifierLocal. */
class h_2(@JvmField val local: ProvidableModifierLocal<Any?>)
