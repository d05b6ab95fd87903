package app.common

/** The app's toasts, under the name LoadToDoJsonAction uses. */
typealias ContextUtils = app.util.ImageLoader
