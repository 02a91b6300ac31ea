/*
 * Wraps a NavGraphBuilder so callers can fetch a navigator by Kotlin class and add destinations.
 * Provider hands the class's Java form to NavigatorProvider.getNavigator. Destinations reads a
 * ScreenDestinationBuilder's builder, which builds a fresh one, and registers it. Both getters
 * return a new stateless wrapper on each read.
 */
package navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import kotlin.reflect.KClass
import navcompose.ScreenDestinationBuilder

/** NavGraphBuilder: provider.navigator(KClass) and destinations.add(builder). */
class GraphBuilder(@JvmField val builder: NavGraphBuilder) {
    /** The builder's NavigatorProvider. */
    class Provider(private val provider: NavigatorProvider) {
        fun navigator(type: KClass<out Navigator<*>>): Navigator<*> = provider.getNavigator(type.java)
    }

    /** Adds each built destination to the graph. */
    class Destinations(private val builder: NavGraphBuilder) {
        fun add(destination: ScreenDestinationBuilder) = builder.destination(destination.builder)
    }

    val provider: Provider get() = Provider(builder.provider)

    val destinations: Destinations get() = Destinations(builder)
}
