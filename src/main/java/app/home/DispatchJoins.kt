package app.home

/** The fragments SwitchClickListener and ViewClickDispatcher name, under the classes that are them. */
typealias ApplyWallpaperFragment = QrCodeEditFragment
typealias HorizontalScrollFragment = TodoBackgroundFragment
typealias ActionDialogFragment = androidx.fragment.app.DialogFragment
