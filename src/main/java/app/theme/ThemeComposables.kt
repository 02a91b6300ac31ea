/*
 * Maps a ThemeMode to material3's default light or dark colour scheme and wraps the content in
 * MaterialTheme. Only SYSTEM depends on the device, and it is read again on each composition.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/** The app's material3 theme. */
object ThemeComposables {
    /** Light or dark colours as [mode] says; SYSTEM follows the device setting. */
    @Composable
    fun AppTheme(mode: ThemeMode, content: @Composable () -> Unit) {
        val dark = when (mode) {
            ThemeMode.SYSTEM -> isSystemInDarkTheme()
            ThemeMode.LIGHT -> false
            ThemeMode.DARK -> true
        }
        // No custom colours are set; both modes use the library's default schemes.
        MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme(), content = content)
    }
}
