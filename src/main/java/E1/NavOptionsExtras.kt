/*
 * Holds helpers around navigation options and the back stack. Most are short-named extensions over
 * L_2 and H_2 that build fresh wrappers on every read.
 */
package E1

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/** A destination reference equal to any other reference to the same destination. */
class DestinationRef(destination: NavDestination) : C_2(destination) {
    /**
     * Any C_2 with an equal destination matches, by NavDestination's own equals.
     */
    override fun equals(other: Any?): Boolean = other is C_2 && other.destination == destination

    override fun hashCode(): Int = destination.hashCode()
}

/** A destination's parent graph, as a destination reference (null for the root graph). */
val NavDestination.m: C_2? get() = parent?.let { DestinationRef(it) }

/**
 * The enter, exit, pop-enter and pop-exit animations of a navigation (e, f, g, h; -1 = none set).
 * Each change writes all four to the options builder.
 */
class AnimOptions(private val builder: NavOptionsBuilder) {
    /**
     * Every read of L_2.a makes a new AnimOptions with all four values at -1. All four must
     * therefore be set through one instance, because the first write through a second instance
     * resets the others to -1.
     */
    var e: Int = -1
        set(value) { field = value; apply() }
    var f: Int = -1
        set(value) { field = value; apply() }
    var g: Int = -1
        set(value) { field = value; apply() }
    var h: Int = -1
        set(value) { field = value; apply() }

    /**
     * Each write replaces all four of the builder's animations. For example, setting e to 10 and
     * then f to 20 gives enter 10, exit 20, and popEnter and popExit -1.
     */
    private fun apply() = builder.anim {
        enter = e
        exit = f
        popEnter = g
        popExit = h
    }
}

/** The options builder's animations. */
val L_2.a: AnimOptions get() = AnimOptions(builder)

/** The controller's back stack (its entries, the current one last). */
val H_2.g: List<NavBackStackEntry> get() = currentBackStack.value

/** The last entry of a back stack, or null when it is empty. */
fun List<NavBackStackEntry>.i(): NavBackStackEntry? = lastOrNull()

/** The pop-up-to block of a navigation to a top-level screen: r keeps the popped screens' state. */
object b_2 {
    @JvmField
    val r: (PopUpToBuilder) -> Any? = { it.saveState = true }
}
