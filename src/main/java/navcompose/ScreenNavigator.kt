package navcompose

/** ComposeNavigator. */
typealias ScreenNavigator = androidx.navigation.compose.ComposeNavigator
