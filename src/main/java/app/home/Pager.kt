package app.home

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A page of TabsFragment's pager.
 */
interface Pager {
    fun createFragment(): Fragment
}

/** The faces the user applied from the catalogue (HomeFragment's DOWNLOAD list). */
class HomeTab : Pager {
    override fun createFragment(): Fragment = HomeFragment().apply { arguments = Bundle().apply { putString("type_custom", "DOWNLOAD") } }
}

/** The faces the user made. */
class MyItemsTab : Pager {
    override fun createFragment(): Fragment = CustomWallpaperFragment().apply { arguments = Bundle() }
}

/** The faces the user liked. */
class PhotoRedactorTab : Pager {
    override fun createFragment(): Fragment = FavouriteFragment()
}
