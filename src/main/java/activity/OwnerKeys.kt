/*
 * Two lookups for walking up a view tree toward a back dispatcher owner: one step up to the parent
 * view, and the owner set as a tag on a view.
 */
package activity

import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner

/** The view-tree lookups of a back dispatcher owner: a view's parent view, and the owner set on a view. */
object OwnerKeys {
    /**
     * Returns null once the parent is not a View, as at the root of the hierarchy, which ends an
     * upward walk.
     */
    @JvmField
    val parentOf: (View) -> View? = { it.parent as? View }

    /**
     * Returns null when the tag is unset or holds a value of another type.
     */
    @JvmField
    val ownerOf: (View) -> OnBackPressedDispatcherOwner? =
        { it.getTag(androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner }
}
