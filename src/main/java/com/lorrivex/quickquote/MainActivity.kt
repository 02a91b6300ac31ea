/*
 * Starts the app in its one activity. A shared container is fetched or built, and its theme-mode
 * flow drives the app theme. Inside the theme, the navigation host gets the container, a
 * remembered scope, a nav controller and any password-reset tokens from the launching intent.
 */
package com.lorrivex.quickquote

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import app.auth.ResetPasswordArgs
import app.di.AppContainer
import app.root.AppNavigation
import app.theme.ThemeComposables

/** The app's one activity: builds the container once and shows the theme around the nav host. */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = containerFor(this)
        // A password-recovery link opens the app with its tokens; otherwise there are none.
        val resetPasswordArgs = ResetPasswordArgs.fromIntent(intent)
        setContent {
            // Collected as state, so a change of theme preference recomposes the theme and
            // everything inside it.
            val themeMode by container.preferences.themeMode.collectAsState()
            ThemeComposables.AppTheme(themeMode) {
                val appScope = rememberCoroutineScope()
                val navController = AppNavigation.rememberAppNavController()
                AppNavigation.AppNavHost(appScope, container, navController, resetPasswordArgs)
            }
        }
    }

    companion object {
        private var container: AppContainer? = null

        /** The one container of this application (built on first use). */
        @Synchronized
        fun containerFor(context: Context): AppContainer {
            val app = context.applicationContext
            // The cached container is reused only if it was built for this same application
            // context; otherwise a new one is built and replaces it.
            return container?.takeIf { it.context === app } ?: AppContainer(app).also { container = it }
        }
    }
}
