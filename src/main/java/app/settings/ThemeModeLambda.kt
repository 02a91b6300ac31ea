/*
 * When invoked, it sets the theme mode through the view model's preferences: index 0 selects
 * SYSTEM, 1 selects LIGHT, and any other index selects DARK.
 */
package app.settings

import app.theme.ThemeMode

class ThemeModeLambda(
    private val switchIndex: Int,
    private val viewModel: SettingsViewModel,
) : Function0<Unit> {

    override fun invoke() {
        when (switchIndex) {
            0 -> viewModel.preferences
                .setThemeMode(ThemeMode.SYSTEM)

            1 -> viewModel.preferences
                .setThemeMode(ThemeMode.LIGHT)

            else -> viewModel.preferences
                .setThemeMode(ThemeMode.DARK)
        }
    }
}
