package app.auth

import app.ui.compose.AuthPreferences

/** What restRequest needs from the app: the preferences that hold the user's access token. */
class RequestContext(val prefs: AuthPreferences)
