package app.ui.account

import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver

/** The registry that saves the states of the screens' saveable values. */
typealias PlaceholderHost = androidx.compose.runtime.saveable.SaveableStateRegistry

/** The composition local that provides the [PlaceholderHost]. */
object PlaceholderKey {
    @JvmField
    val local = LocalSaveableStateRegistry
}

/**
 * The saved states of keyed screen content, kept across recreation through [SAVER]; [host] is
 * the registry of the current composition (taken anew on each composition, never saved).
 */
class PlaceholderState(val savedStates: MutableMap<Any, Map<String, List<Any?>>> = mutableMapOf()) {
    var host: PlaceholderHost? = null

    companion object {
        @JvmField
        val SAVER: Saver<PlaceholderState, *> = Saver<PlaceholderState, Map<Any, Map<String, List<Any?>>>>(
            save = { it.savedStates.toMap() },
            restore = { PlaceholderState(it.toMutableMap()) },
        )
    }
}

/** The initial value of a remembered [PlaceholderState]: an empty one. */
class PlaceholderStateInit : () -> Any? {
    override fun invoke(): Any? = PlaceholderState()

    companion object {
        @JvmField
        val INSTANCE = PlaceholderStateInit()
    }
}
