package app.dialog

/** The plain dialog that ViewClickDispatcher 12 dismisses. */
typealias SimpleDialog = android.app.Dialog
