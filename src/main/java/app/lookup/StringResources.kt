package app.lookup

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull

/** SemanticsConfiguration.getOrNull(key). */
object StringResources {
    @JvmStatic
    fun getOrNull(config: SemanticsConfiguration, key: SemanticsPropertyKey<*>): Any? = config.getOrNull(key)
}
