/*
 * Extends NavHostController so callers can navigate, pop and read the graph under short names. It
 * also reaches NavController's private state by reflection: field accessors look their field up on
 * every use. a and n call the private back-stack methods through NavController's public static
 * accessor methods, passing this controller first. j hands its block an L_2 around the options
 * builder.
 */
package E1

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions

/**
 * NavHostController under the decompiled member names: `k` = navigate(route) with the defaults,
 * `j` = navigate(route) { options }, `l` = popBackStack(), `f` = graph, `m` = the back stack's
 * saved-state map (destination id to saved-state id), `a` = addEntryToBackStack, `n` =
 * popEntryFromBackStack (both private, reached through their accessors), `o` = the lifecycle
 * owner, `s` = the observer it registers with that owner's lifecycle (private fields).
 */
open class H_2(context: Context) : NavHostController(context) {

    /**
     * The block gets an L_2 around the options builder; its return value is ignored.
     */
    fun j(route: String, builder: (L_2) -> Any?) = navigate(route) { builder(L_2(this)) }

    fun l(): Boolean = popBackStack()

    /**
     * Throws IllegalStateException when no graph has been set.
     */
    fun f(): NavGraph = graph

    /** NavController's private backStackMap (read only by the pop-to-saved-state check). */
    @Suppress("UNCHECKED_CAST")
    val m: Map<Int, String?>
        get() = androidx.navigation.NavController::class.java.getDeclaredField("backStackMap")
            .apply { isAccessible = true }.get(this) as Map<Int, String?>

    /**
     * Writing stores the owner in the field directly, without registering or removing the observer
     * s.
     */
    var o: LifecycleOwner?
        get() = navField("lifecycleOwner").get(this) as LifecycleOwner?
        set(value) = navField("lifecycleOwner").set(this, value)

    val s: LifecycleObserver get() = navField("lifecycleObserver").get(this) as LifecycleObserver

    private fun navField(name: String) = NavController::class.java.getDeclaredField(name).apply { isAccessible = true }

    fun a(node: NavDestination, args: Bundle?, entry: NavBackStackEntry, restored: List<NavBackStackEntry>) {
        // An exception thrown inside the called method arrives wrapped in
        // InvocationTargetException.
        NavController::class.java.getMethod(
            "access\$addEntryToBackStack", NavController::class.java, NavDestination::class.java, Bundle::class.java,
            NavBackStackEntry::class.java, List::class.java,
        ).invoke(null, this, node, args, entry, restored)
    }

    fun n(entry: NavBackStackEntry, saveState: Any?, savedState: ArrayDeque<*>) {
        // saveState must be a Boolean, or the cast fails before the call.
        NavController::class.java.getMethod(
            "access\$popEntryFromBackStack", NavController::class.java, NavBackStackEntry::class.java,
            Boolean::class.javaPrimitiveType, ArrayDeque::class.java,
        ).invoke(null, this, entry, saveState as Boolean, savedState)
    }

    /**
     * navOptions is passed as given, and null gives navigation's default options.
     */
    companion object {
        /** navigate$default(nav, route, navOptions, navigatorExtras, mask): the masked ones are left out. */
        @JvmStatic
        fun k(nav: H_2, route: String, navOptions: NavOptions?, mask: Int) = nav.navigate(route, navOptions)
    }
}
