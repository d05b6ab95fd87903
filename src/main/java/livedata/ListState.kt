package livedata

/** The list a screen shows. */
data class ListState(val items: List<Any?>)
