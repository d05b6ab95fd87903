package app.home

/** The guide InstallGuideFragment shows, passed under "EXTRA_TYPE". */
enum class InstallMode { PICKER, STATIC, LIVE, CUSTOM_WALL, CUSTOM_LOCK }
