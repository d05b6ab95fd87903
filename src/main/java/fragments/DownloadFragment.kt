package fragments

/** The downloads page (ServiceFactory kind 5, type_custom DOWNLOAD): HomeFragment lists the faces sent to the watch. */
typealias DownloadFragment = app.home.HomeFragment
