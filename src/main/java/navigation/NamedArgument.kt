package navigation

/** NamedNavArgument (name, argument). */
typealias NamedArgument = androidx.navigation.NamedNavArgument
