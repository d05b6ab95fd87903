package app.storage

/** The app's theme mode. */
enum class ThemeMode {
    LIGHT, DARK
}
