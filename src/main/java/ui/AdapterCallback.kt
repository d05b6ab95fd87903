package ui

/** The merged item callback under the name the adapter factory uses. */
typealias AdapterCallback = app.preview.PreviewUiCallback
