/*
 * Keeps a map of saved state per key and provides a Saver so rememberSaveable can carry it across
 * recreation. An init object supplies an empty holder the first time.
 */
package app.ui.account

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver

/**
 * The saved states of keyed screen content, kept across recreation through [SAVER]; [host] is
 * the registry of the current composition (taken anew on each composition, never saved).
 */
class SavedStatesHolder(val savedStates: MutableMap<Any, Map<String, List<Any?>>> = mutableMapOf()) {
    /**
     * The composition's registry, set while composing. The Saver never stores it, so a restored
     * holder starts with null.
     */
    var host: SaveableStateRegistry? = null

    companion object {
        /**
         * save copies the map with toMap, so later edits don't change the saved snapshot. restore
         * wraps it in a fresh mutable map.
         */
        @JvmField
        val SAVER: Saver<SavedStatesHolder, *> = Saver<SavedStatesHolder, Map<Any, Map<String, List<Any?>>>>(
            save = { it.savedStates.toMap() },
            restore = { SavedStatesHolder(it.toMutableMap()) },
        )
    }
}

/** The initial value of a remembered [SavedStatesHolder]: an empty one. */
class SavedStatesHolderInit : () -> Any? {
    /**
     * Returns a new holder on every call, so each remembered slot gets its own map.
     */
    override fun invoke(): Any? = SavedStatesHolder()

    companion object {
        @JvmField
        val INSTANCE = SavedStatesHolderInit()
    }
}
