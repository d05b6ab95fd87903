package app.home

import androidx.fragment.app.Fragment
import app.remote.ServiceFactory

/**
 * A page of TabsFragment's pager: one of the three "my watch" pages that ServiceFactory kind 5
 * builds (CUSTOM, FAVOURITE, DOWNLOAD), each made anew when the pager asks for it.
 */
interface Pager {
    fun createFragment(): Fragment
}

private fun myWatchPage(index: Int) = (ServiceFactory(5).invoke() as List<*>)[index] as Fragment

/** The faces sent to the watch (HomeFragment, type_custom DOWNLOAD). */
class HomeTab : Pager {
    override fun createFragment(): Fragment = myWatchPage(2)
}

/** The faces the user made. */
class MyItemsTab : Pager {
    override fun createFragment(): Fragment = myWatchPage(0)
}

/** The faces the user liked. */
class PhotoRedactorTab : Pager {
    override fun createFragment(): Fragment = myWatchPage(1)
}
