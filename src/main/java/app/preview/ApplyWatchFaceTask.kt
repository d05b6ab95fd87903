package app.preview

/** SwitchClickListener 0's task: the create screen's canvas is written into its model and applied. */
typealias ApplyWatchFaceTask = CreateWallpaperCoroutine
