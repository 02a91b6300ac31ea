package app.imports

/** The backup import runs in the settings view model. */
typealias ImportViewModel = app.settings.SettingsViewModel
