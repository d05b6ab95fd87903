package app.ui

/** The confirm dialog that SwitchClickListener 13 dismisses before it runs the confirmed action. */
typealias ConfirmDialog = android.app.Dialog
