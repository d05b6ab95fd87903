package preference

/** The app's preferences (watch shape, complication), under the name ItemWatchRectanglePreviewActivity uses. */
typealias PreferenceHelper = app.storage.PreferenceStore
