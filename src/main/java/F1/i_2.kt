package F1

/** The compose navigator of a NavHost. */
typealias i_2 = androidx.navigation.compose.ComposeNavigator
