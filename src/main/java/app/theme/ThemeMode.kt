package app.theme

/** The app's colour theme: follow the system setting, or always light, or always dark. */
enum class ThemeMode { SYSTEM, LIGHT, DARK }
