package app.providers.settings

/** Reads the app's theme: the theme repository under the name its callers use. */
typealias GetAppTheme = ThemeRepository
