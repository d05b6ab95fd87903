/*
 * Drives MainActivity, both preview activities and their fragments under Robolectric against the
 * StandInServer rule, so catalogue lists, images, likes and download counts come from a local
 * server. Loads finish on background dispatchers, so most steps poll with until. The watch shape
 * is picked by writing WATCH_SHAPE before an activity is built, and a watch counts as paired once
 * the companion package is installed in the shadow package manager. What the watch stored is read
 * back through PreferenceHelper. Flows across screens are followed by taking nextStartedActivity
 * and building that intent into the next activity.
 */
package com.calteren.watchface.home

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.home.FavouriteFragment
import app.home.FilterSheetFragment
import app.home.HomeFragment
import app.home.SearchCategoryFragment
import app.home.SettingsFragment
import app.home.WatchShapeDialog
import app.home.HomeFragment2
import app.home.WatchPreviewFragment
import app.home.preview.CategoryViewHolder
import app.home.preview.HomeAdapter
import app.home.preview.PreviewListAdapter
import app.home.preview.PreviewAdapter
import app.home.preview.HomePreviewViewHolder
import app.home.preview.PreviewViewHolder
import app.storage.FilterPresets
import com.calteren.watchface.StandInServer
import com.calteren.watchface.R
import com.calteren.watchface.customview.viewClock.CustomEmotionClock
import com.calteren.watchface.customview.viewClock.CustomHaloweenClock
import com.calteren.watchface.customview.viewClock.CustomLiveClock
import com.calteren.watchface.customview.viewClock.CustomNeonClock
import com.calteren.watchface.customview.viewClock.CustomPixelClock
import com.google.android.material.tabs.TabLayout
import app.home.preview.SecondaryItemHolder
import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.MyApplication
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.utils.PreferenceHelper
import com.calteren.watchface.ui.activity.ItemWatchPreviewActivity
import com.calteren.watchface.ui.activity.MainActivity
import com.calteren.watchface.ui.activity.StartViewActivity
import app.storage.ShapeType
import com.dalnerel.shareddata.model.TimePosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The catalogue, preview, apply, live-clock and favourite jobs from the phone app's own screens, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class HomeScreensTest {
    @get:Rule
    val server = StandInServer()

    /** Runs the main looper until done() holds (the loads run on background dispatchers). */
    private fun until(done: () -> Boolean) {
        // Each attempt advances the main looper by 10 ms, then sleeps 10 ms of wall time for the
        // background threads. 300 attempts give about three seconds of sleeping before "timed out"
        // is thrown.
        for (attempt in 1..300) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** A paired watch: its companion app is installed on the phone. */
    private fun pairWatch(activity: Activity) =
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.wearable.app" })

    /** The face the watch stored (the preferences are one instance per process, as on the watch). */
    private fun watchFace(activity: Activity) = PreferenceHelper.getInstance(activity).watchFaceModel

    /**
     * EXTRA_SORT 1 is the same value the downloads row's "See all" sends, as
     * downloadsRowSeeAllOpensTheListAndItsFourthSlotAFace asserts.
     */
    private fun preview(): ItemWatchPreviewActivity =
        Robolectric.buildActivity(ItemWatchPreviewActivity::class.java,
            Intent().putExtra("EXTRA_SORT", 1)).setup().get()

    /** Favourites (or saves) the preview's faces at these places, one at a time. */
    private fun keep(activity: ItemWatchPreviewActivity, places: List<Int>, button: View) = places.forEach { at ->
        activity.binding.vpShowwatch.setCurrentItem(at, false)
        ShadowLooper.idleMainLooper()
        button.performClick()
        // Looper time after the click lets each toggle or save settle before the next page is
        // selected.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    /**
     * Every face has its grid row, reached by scrolling; a row is as tall as its face (1:1 round, 0.828767:1 rectangle),
     * the placeholder of a face with no clock layout no taller.
     */
    private fun assertRowsTakeTheirFaces(grid: RecyclerView) {
        // The expected row height is the first row's width divided by the face's ratio. For a
        // width of 500 that gives 500 on CIRCLE and 500 / 0.828767 ≈ 603.3 on other shapes. It is
        // measured once and used for every row.
        val tall = grid.getChildAt(0).width / if ((grid.adapter as PreviewAdapter).shape == ShapeType.CIRCLE) 1f else 0.828767f
        for (at in 0 until grid.adapter!!.itemCount) {
            grid.scrollToPosition(at)
            // Scrolling only requests a layout, so this waits until the row's holder exists and
            // has a positive height.
            until { grid.findViewHolderForAdapterPosition(at)?.itemView?.height ?: 0 > 0 }
            val row = grid.findViewHolderForAdapterPosition(at)!!.itemView
            // A row without view_preview is a placeholder and only has to fit within the face
            // height. A row with a clock must match it within 1 pixel.
            if (row.findViewById<View>(R.id.view_preview) == null) assertTrue(row.height <= tall + 1)
            else assertEquals(tall, row.height.toFloat(), 1f)
        }
    }

    private fun home(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().single()

    /** Home's row of a view type (3 trending pager, 4 newest, 5 most favourite, 6 downloads), scrolled to and laid out. */
    private fun homeRow(main: MainActivity, type: Int): RecyclerView.ViewHolder {
        val rows = home(main).binding.rvHome
        // Takes the first adapter position whose view type matches; first throws if Home has no
        // row of that type.
        val at = (0 until rows.adapter!!.itemCount).first { rows.adapter!!.getItemViewType(it) == type }
        rows.scrollToPosition(at)
        until { rows.findViewHolderForAdapterPosition(at) != null }
        return rows.findViewHolderForAdapterPosition(at)!!
    }

    @Test
    fun homeTabShowsTheServersSectionsAndTheErrorPath() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Home is ready once its list holds six rows, the count every Home test waits for.
        until { home(main).binding.rvHome.adapter?.itemCount == 6 }
        val adapter = home(main).adapter.value as HomeAdapter
        assertTrue(adapter.categories.isNotEmpty() && adapter.newListAdapter.value.items.isNotEmpty())
        // A category opens the preview of its faces.
        val row = home(main).binding.rvHome.findViewHolderForAdapterPosition(1) as CategoryViewHolder
        (row.binding.primary as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The intent captured from main builds the preview. Its title must be the category that
        // was clicked, Haloween.
        val faces = Robolectric.buildActivity(ItemWatchPreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        until { faces.binding.vpShowwatch.adapter?.itemCount ?: 0 > 0 }
        assertEquals("Haloween", faces.binding.tvTitle.text)
        // Search finds a category of the server by name, and nothing for a name that matches none.
        home(main).binding.btnSearch.performClick()
        ShadowLooper.idleMainLooper()
        val search = main.supportFragmentManager.fragments.filterIsInstance<SearchCategoryFragment>().single()
        // Setting the text filters immediately, with no looper idle, and "neo" finds "Neon" though
        // the case differs.
        search.binding.edtSearch.setText("neo")
        assertEquals(listOf("Neon"), search.categoryAdapter.items.map { (it as CategoryHomeModel).title })
        search.binding.edtSearch.setText("xyz")
        assertTrue(search.categoryAdapter.items.isEmpty())

        // With the server stopped, Reload's request fails, and the no-data layout becomes visible.
        server.stop()
        home(main).binding.btnReload.performClick()
        until { home(main).binding.ctlNoData.visibility == View.VISIBLE }
    }

    @Test
    fun filterSheetReloadsHomeWithTheLiveFacesOnly() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { (home(main).adapter.value as HomeAdapter).newItems.isNotEmpty() }
        // First proves Home holds at least one face that is not live, so the all-live check after
        // the filter cannot pass on its own.
        assertTrue((home(main).adapter.value as HomeAdapter).newItems.any { !(it as HomePreviewModel).isLive })
        home(main).binding.btnFilter.performClick()
        ShadowLooper.idleMainLooper()
        // The alternate sort option starts MainActivity again; the captured intent is built to get
        // the reloaded Home.
        main.supportFragmentManager.fragments.filterIsInstance<FilterSheetFragment>().single().binding.tvSortAlternate.performClick()
        val restarted = Robolectric.buildActivity(MainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        until { (home(restarted).adapter.value as HomeAdapter).newItems.isNotEmpty() }
        assertTrue((home(restarted).adapter.value as HomeAdapter).newItems.all { (it as HomePreviewModel).isLive })
    }

    @Test
    fun previewPagesFavouriteTogglesAndLikeCounts() {
        // A face of a Home row opens the preview with that face alone, which is the face acted on.
        RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREFERENCE", 0).edit().putInt("WATCH_SHAPE", ShapeType.CIRCLE.ordinal).commit()
        // Built after CIRCLE is stored, so Home loads the round lists.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { home(main).binding.rvHome.adapter?.itemCount == 6 }
        // View type 4 is the newest row. Its first target gains a click listener only once the row
        // is bound with data, so that is what the wait checks.
        val row = homeRow(main, 4) as SecondaryItemHolder
        until { row.item.firstTarget.hasOnClickListeners() }
        // The row bound again (as when it is recycled) shows each face once, in place of the last.
        val shown = row.item.firstTarget.childCount to row.item.container.childCount
        // Binds the same holder again at its own position. Equal child counts before and after
        // show binding replaces the faces, not appends them.
        home(main).binding.rvHome.adapter!!.bindViewHolder(row, row.bindingAdapterPosition)
        assertEquals(shown, row.item.firstTarget.childCount to row.item.container.childCount)
        row.item.firstTarget.performClick()
        val activity = Robolectric.buildActivity(ItemWatchPreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        until { activity.binding.vpShowwatch.adapter?.itemCount ?: 0 > 0 }
        // Each click toggles the favourite, and isSelected follows the stored state, first on and
        // then off.
        activity.binding.btnFavourite.performClick()
        until { activity.binding.btnFavourite.isSelected }
        activity.binding.btnFavourite.performClick()
        until { !activity.binding.btnFavourite.isSelected }
        // A like counts on the server, and the face shown takes the server's count.
        val face = (activity.binding.vpShowwatch.adapter as PreviewListAdapter).items[activity.binding.vpShowwatch.currentItem]
        val likes = face.like_count
        activity.binding.rlLike.performClick()
        until { face.like_count == likes + 1 }
    }

    @Test
    fun applyDownloadsTheFaceIntoAppStorage() {
        val activity = preview()
        until { activity.binding.vpShowwatch.adapter?.itemCount ?: 0 > 0 }
        val face = (activity.binding.vpShowwatch.adapter as PreviewListAdapter).items[activity.binding.vpShowwatch.currentItem]
        // The download count is taken before any apply, as the baseline for both checks below.
        val downloads = face.downloads
        // With no watch paired nothing is sent or counted, and the screen stays, ready to apply again.
        activity.binding.btnApply.performClick()
        // The apply button is disabled while the attempt runs. Once it is enabled again, a 200 ms
        // sleep and one more idle give late work time to land before the count is checked.
        until { activity.binding.btnApply.isEnabled }
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertEquals(downloads, face.downloads)
        assertTrue(!activity.isFinishing)
        // Once the companion package is installed, the same click sends the face, so the activity
        // finishes, the count rises by one and a non-empty PNG exists under filesDir.
        pairWatch(activity)
        activity.binding.btnApply.performClick()
        until { activity.isFinishing }
        assertEquals(downloads + 1, face.downloads)
        assertTrue(activity.filesDir.walk().any { it.isFile && it.extension == "png" && it.length() > 0 })
        // The watch side (DataLayerListenerService) stores the face sent over the data layer.
        until { watchFace(activity)?.bitmapPath?.startsWith(activity.filesDir.path) == true }
    }

    @Test
    fun liveClockEditAndApply() {
        // A live face of the server (its GIF is served), sent to a watch paired through its companion app.
        val model = HomePreviewModel(_id = "h04", type = 0, isLive = true, url = server.url() + "Watch/", folder = "Haloween", image = "04")
        // A lambda, so a second, fresh preview can be built after the first finishes on apply.
        val open = { Robolectric.buildActivity(ItemWatchPreviewActivity::class.java, Intent().putExtra("EXTRA_ITEM_TODO", model)).setup().get() }
        val round = open()
        pairWatch(round)
        // Apply on the round preview sends the face's GIF.
        round.binding.btnApply.performClick()
        // Waits for both the finish and the watch's stored gifPath to equal the path the model
        // computes for this context.
        until { round.isFinishing && watchFace(round)?.gifPath == model.getPathGifSave(round) }
        // Its edit button opens the editor of the live clock, whose apply sends the face with the position picked.
        val again = open()
        again.binding.btnEdit.performClick()
        ShadowLooper.idleMainLooper()
        val fragment = again.supportFragmentManager.fragments.filterIsInstance<WatchPreviewFragment>().single()
        // The editor fragment's list is touched only once it is resumed and its views are bound.
        until { fragment.isResumed }
        // The first time-position row selects TOP_LEFT in the fragment's model, which the watch
        // must store after apply.
        fragment.binding.rvTimePosition.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(TimePosition.TOP_LEFT, fragment.previewModel!!.timePosition)
        fragment.binding.btnApply.performClick()
        until { watchFace(again)?.timePosition == TimePosition.TOP_LEFT }
    }

    @Test
    fun favouritesListShowsWhatWasFavourited() {
        val activity = preview()
        until { activity.binding.vpShowwatch.adapter?.itemCount ?: 0 > 0 }
        // The favourite is stored from the preview before MainActivity exists, so the Favourites
        // tab has to read it from storage.
        activity.binding.btnFavourite.performClick()
        until { activity.binding.btnFavourite.isSelected }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Bottom tab 2 shows the FavouriteFragment, and the wait holds until that fragment has
        // items.
        main.binding.bottomTabLayout.getTabAt(2)!!.select()
        until { main.supportFragmentManager.fragments.filterIsInstance<FavouriteFragment>().any { it.items.isNotEmpty() } }
        val favourites = main.supportFragmentManager.fragments.filterIsInstance<FavouriteFragment>().single()
        assertEquals(View.GONE, favourites.binding.imgNone.visibility)
    }

    @Test
    fun shapeDialogChangesTheShapeAndHomeFollows() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 3 of the main pager is the settings page, which holds the shape selection row.
        main.binding.viewPager.setCurrentItem(3, false)
        ShadowLooper.idleMainLooper()
        main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().binding.tvModelSelection.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<WatchShapeDialog>().single()
        dialog.binding.radRect.performClick()
        // Done with the rectangle option checked stores the new shape and launches
        // StartViewActivity, which the next assertion checks.
        dialog.binding.btnDone.performClick()
        // The app starts again from its launcher, and the Home lists load for the new shape.
        assertEquals(StartViewActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // A new MainActivity, built directly, must load RECTANGLE lists whose image paths lie
        // under /Rectangle/ on the server.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { home(again).binding.rvHome.adapter?.itemCount == 6 }
        val adapter = home(again).adapter.value as HomeAdapter
        assertEquals(ShapeType.RECTANGLE, adapter.style)
        assertTrue(adapter.previews.isNotEmpty() && adapter.previews.all { (it as HomePreviewModel).getPathImageServer().contains("/Rectangle/") })
    }

    @Test
    fun downloadsRowSeeAllOpensTheListAndItsFourthSlotAFace() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { home(main).binding.rvHome.adapter?.itemCount == 6 }
        val row = homeRow(main, 6)
        // The downloads row may be bound as either holder class; both bindings expose slot3.
        val binding = (row as? HomePreviewViewHolder)?.binding ?: (row as PreviewViewHolder).binding
        // A tap on the "See all" label reaches the row, which opens the downloads' list.
        val seeAll = row.itemView.findViewById<View>(R.id.slot)
        // Sends a down then an up 1 pixel inside the slot's top-left corner, in the row's
        // coordinates, with both times 0. The row handles it as a tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            row.itemView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, seeAll.left + 1f, seeAll.top + 1f, 0))
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(main).nextStartedActivity
        // No single face and EXTRA_SORT 1 show that the tap opened the whole downloads list rather
        // than one face.
        assertEquals(null, opened.getParcelableExtra<HomePreviewModel>("EXTRA_ITEM_TODO"))
        assertEquals(1, opened.getIntExtra("EXTRA_SORT", -1))
        // The fourth face has a slot of its own.
        binding.slot3.performClick()
        // slot3 must open the fourth downloaded face, newItems[3].
        val face = shadowOf(main).nextStartedActivity.getParcelableExtra<HomePreviewModel>("EXTRA_ITEM_TODO")!!
        assertEquals((home(main).adapter.value as HomeAdapter).newItems[3], face)
    }

    @Test
    fun searchSuggestionOpensItsCategory() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Suggestions come from Home's categories, so they must be loaded before the search opens.
        until { home(main).categories.isNotEmpty() }
        home(main).binding.btnSearch.performClick()
        ShadowLooper.idleMainLooper()
        val search = main.supportFragmentManager.fragments.filterIsInstance<SearchCategoryFragment>().single()
        // The first suggestion's row, as the list makes and binds it (the dialog's window is not laid out here).
        val suggestions = search.binding.rvSearchSuggest.adapter!!
        // The holder is created and bound at position 0 by hand, and then its view is clicked.
        val row = suggestions.createViewHolder(search.binding.rvSearchSuggest, suggestions.getItemViewType(0))
        suggestions.bindViewHolder(row, 0)
        row.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals((home(main).categories[0] as CategoryHomeModel).title,
            opened.getParcelableExtra<CategoryHomeModel>("EXTRA_CATEGORY")!!.title)
        // Opening a category also dismisses the search fragment.
        assertTrue(main.supportFragmentManager.fragments.none { it is SearchCategoryFragment })
    }

    @Test
    fun everyPreviewLayoutInflatesItsClock() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Maps a type to the clock class its layouts must hold. Types 0 and 20 map to
        // CustomLiveClock, 1 to 3 to their own clocks, and 99 is an entry of its own.
        val clocks = mapOf(0 to CustomLiveClock::class.java, 1 to CustomHaloweenClock::class.java, 2 to CustomNeonClock::class.java,
            3 to CustomPixelClock::class.java, 20 to CustomLiveClock::class.java, 99 to CustomLiveClock::class.java)
        // Covers types 0 to 20 plus 99 and 100, styles 1 to 8 and themes 01 to 05: 23 × 8 × 5 =
        // 920 combinations. listOfNotNull skips a combination with no icon or thumbnail resource.
        for (type in (0..20) + listOf(99, 100)) for (style in 1..8) for (theme in listOf("01", "02", "03", "04", "05")) {
            for (layout in listOfNotNull(FilterPresets.resolveIconRes(type, style, theme), FilterPresets.resolveThumbnailRes(type, style, theme))) {
                val clock = LayoutInflater.from(main).inflate(layout, FrameLayout(main), false).findViewById<View>(R.id.view_preview)
                // Uses the class mapped for the type, else the class mapped for 99 when the type
                // is 100, else CustomEmotionClock. Type 7 expects CustomEmotionClock, and 100
                // expects CustomLiveClock.
                assertEquals("type $type", clocks[type] ?: clocks[99].takeIf { type == 100 } ?: CustomEmotionClock::class.java, clock.javaClass)
            }
        }
    }

    @Test
    fun favouriteTabDrawsItsRowsAndShowsThePlaceholderWhenEmpty() {
        // Runs the whole flow once per shape with a fresh MainActivity, reading the shape stored
        // just before it.
        for (shape in listOf(ShapeType.CIRCLE, ShapeType.RECTANGLE)) {
            RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREFERENCE", 0).edit().putInt("WATCH_SHAPE", shape.ordinal).commit()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.binding.bottomTabLayout.getTabAt(2)!!.select()
            fun favourites() = main.supportFragmentManager.fragments.filterIsInstance<FavouriteFragment>().single()
            // Waits for the empty placeholder first, so the later change to a filled list is
            // really observed.
            until { favourites().isResumed && favourites().binding.imgNone.visibility == View.VISIBLE }

            // Five faces and h05, which no clock layout is named for.
            val activity = preview()
            until { activity.binding.vpShowwatch.adapter?.itemCount ?: 0 > 0 }
            // Index of h05 in the preview; with places 0 to 4 that makes six favourites.
            val h05 = (activity.binding.vpShowwatch.adapter as PreviewListAdapter).items.indexOfFirst { it._id == "h05" }
            keep(activity, listOf(0, 1, 2, 3, 4, h05), activity.binding.btnFavourite)
            // Also waits for the first row to have a height, because assertRowsTakeTheirFaces
            // derives its expected height from that row's width.
            until { favourites().items.size == 6 && favourites().binding.recyclerView.getChildAt(0)?.height ?: 0 > 0 }
            assertEquals(View.GONE, favourites().binding.imgNone.visibility)
            assertRowsTakeTheirFaces(favourites().binding.recyclerView)
            // Clicking the same six places again removes each favourite. The list empties, and the
            // next shape starts with none.
            keep(activity, listOf(0, 1, 2, 3, 4, h05), activity.binding.btnFavourite)
            until { favourites().items.isEmpty() }
        }
    }

    @Test
    fun sentFaceIsListedInDownloads() {
        val activity = preview()
        until { activity.binding.vpShowwatch.adapter?.itemCount ?: 0 > 0 }
        // Five more faces saved, h05 among them, so the downloads take several rows.
        val faces = (activity.binding.vpShowwatch.adapter as PreviewListAdapter).items
        // Saves faces 1 to 4 and h05, then returns to face 0, which is the one applied to the
        // paired watch.
        keep(activity, listOf(1, 2, 3, 4, faces.indexOfFirst { it._id == "h05" }), activity.binding.btnSave)
        activity.binding.vpShowwatch.setCurrentItem(0, false)
        ShadowLooper.idleMainLooper()
        val sent = faces[activity.binding.vpShowwatch.currentItem]
        pairWatch(activity)
        activity.binding.btnApply.performClick()
        until { activity.isFinishing }

        // The Featured page's first tab is the downloads page.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomTabLayout.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        // Inside the Featured page, the first tab of its own TabLayout holds the downloads.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        // Searches the child managers of all top-level fragments, because the downloads
        // HomeFragment lives inside the Featured pager. singleOrNull keeps it null until created.
        fun downloads() = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<HomeFragment>().singleOrNull()
        // Waits for at least six downloads, the five saved plus the one sent, and for a row with
        // height to measure from.
        until { downloads()?.items?.size ?: 0 >= 6 && downloads()!!.binding.recycler.getChildAt(0)?.height ?: 0 > 0 }
        assertTrue(sent._id in downloads()!!.items.map { it._id })
        assertEquals(View.GONE, downloads()!!.binding.imgNone.visibility)
        assertRowsTakeTheirFaces(downloads()!!.binding.recycler)
    }

    @Test
    fun homeOnBothShapesShowsEveryFaceAndEachSeeAllOpensItsSectionsList() {
        // Each shape gets its own run, since Home, the row layouts and the list screen opened all
        // depend on it.
        for (shape in listOf(ShapeType.CIRCLE, ShapeType.RECTANGLE)) {
            RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREFERENCE", 0).edit().putInt("WATCH_SHAPE", shape.ordinal).commit()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            until { home(main).binding.rvHome.adapter?.itemCount == 6 }
            val adapter = home(main).adapter.value as HomeAdapter
            // A pager that reaches h05, a face that no clock layout is named for, shows its placeholder page.
            fun reachFaceWithNoLayout(pager: ViewPager2, faces: List<HomePreviewModel>) {
                val at = faces.indexOfFirst { it._id == "h05" }
                pager.setCurrentItem(at, false)
                until { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(at)?.itemView?.height ?: 0 > 0 }
            }
            // View type 3 is the trending pager; its pages are Home's categories read as faces,
            // h05 among them.
            reachFaceWithNoLayout(homeRow(main, 3).itemView.findViewById(R.id.viewpage), adapter.categories.map { it as HomePreviewModel })
            // Newest, most favourite and the downloads: the first face shows its clock, and "See all" opens a list that
            // begins with the section's faces, under the section's title.
            for ((type, faces) in listOf(4 to adapter.previews, 5 to adapter.previewsSecondary, 6 to adapter.newItems)) {
                val section = homeRow(main, type).itemView
                until { (section.findViewById<ViewGroup>(R.id.first_target).getChildAt(0)?.findViewById<View>(R.id.view_preview)?.height ?: 0) > 0 }
                // A click on the section itself opens its "See all" list.
                section.performClick()
                val opened = shadowOf(main).nextStartedActivity
                // On CIRCLE the list opens in ItemWatchPreviewActivity, otherwise in
                // ItemWatchRectanglePreviewActivity. Both give the title, faces and pager in one
                // Triple, so the checks below are shared.
                val (title, list, pager) = if (shape == ShapeType.CIRCLE)
                    Robolectric.buildActivity(ItemWatchPreviewActivity::class.java, opened).setup().get().binding.let {
                        until { it.vpShowwatch.adapter?.itemCount ?: 0 > 0 }
                        Triple(it.tvTitle.text, (it.vpShowwatch.adapter as PreviewListAdapter).items, it.vpShowwatch) }
                else Robolectric.buildActivity(ItemWatchRectanglePreviewActivity::class.java, opened).setup().get().let {
                        until { it.previewAdapter().itemCount > 0 }
                        Triple(it.binding.layoutTitle.text, it.previewAdapter().items, it.binding.viewPager) }
                assertEquals(section.findViewById<TextView>(R.id.title_text_title).text, title)
                // The list opened must begin with the section's first four faces, in the same
                // order.
                assertEquals(faces.take(4).map { (it as HomePreviewModel)._id }, list.take(4).map { it._id })
                // Only the downloads list is paged on to h05, to show its placeholder page in the
                // list screen too.
                if (type == 6) reachFaceWithNoLayout(pager, list)
            }
        }
    }
}
