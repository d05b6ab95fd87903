package com.calteren.watchface.remote

import android.app.Application
import android.os.Looper
import app.home2.CategoryViewModel
import app.repository.AppRepository
import app.remote.LoadCategoryPreviews
import app.remote.LoadHomePage
import app.remote.LoadSeeAllList
import app.remote.WatchRepository
import com.calteren.watchface.data.db.AppDatabase
import com.calteren.watchface.data.model.CategoryParam
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.data.model.HomepageModel
import com.calteren.watchface.data.model.SeeAllWithSortParam
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.WatchFaceServer
import java.io.File
import java.io.IOException
import java.net.URL

/** The app's WatchRepository and loaders, through Retrofit, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchRepositoryTest {
    /**
     * Port 0 lets the system pick a free port, and server.url() reports the one it picked.
     */
    private val server = WatchFaceServer.start(0, File("stubs/server/data"))

    @After
    fun stop() {
        server.stop()
        // Cleared so that no later repository is built against this test's stopped server.
        System.clearProperty("watchface.server.url")
    }

    private fun repository(url: String): WatchRepository {
        // The property is set just before the repository is constructed, and this is what aims the
        // repository at the given server.
        System.setProperty("watchface.server.url", url)
        return WatchRepository()
    }

    @Test
    fun homePageCategoryPagesAndSortedSeeAll() = runBlocking {
        val repository = repository(server.url())
        // single() throws unless the loader emits exactly one value.
        val home = flow { LoadHomePage(repository, 1)(this) }.single() as HomepageModel
        assertEquals(listOf("Haloween", "Neon", "Nature", "Minimal"), home.categories!!.map { it.name })
        assertEquals("n02", home.downloads.first()._id)

        @Suppress("UNCHECKED_CAST")
        fun faces(load: suspend (kotlinx.coroutines.flow.FlowCollector<Any?>) -> Unit) =
            runBlocking { flow { load(this) }.single() as List<HomePreviewModel> }
        val firstPage = faces { LoadCategoryPreviews(repository, CategoryParam(page = 1, numberItem = 2, category = "Neon"))(it) }
        val secondPage = faces { LoadCategoryPreviews(repository, CategoryParam(page = 2, numberItem = 2, category = "Neon"))(it) }
        // Two pages of two faces each. Page 2 carries on at n03, with nothing repeated or skipped.
        assertEquals(listOf("n01", "n02", "n03", "n04"), (firstPage + secondPage).map { it._id })

        val downloads = faces { LoadSeeAllList(repository, SeeAllWithSortParam(sort = 1, numberItem = 3))(it) }
        assertEquals(home.downloads.take(3).map { it._id }, downloads.map { it._id })
        // Each face's url is the server's base URL plus "Watch/".
        assertTrue(downloads.all { it.url == server.url() + "Watch/" })
    }

    /** A next page that fails while the server is away is asked for again once it is back, not skipped. */
    @Test
    fun failedNextPageIsAskedForAgain() {
        val url = server.url()
        val app = RuntimeEnvironment.getApplication().also { AppDatabase.instance = null }
        val faces = CategoryViewModel(AppRepository(app, AppDatabase.getDatabase(app), repository(url)))
        fun await(check: () -> Boolean) {
            // Up to 200 rounds of idling plus a 25 ms sleep, roughly five seconds. On timeout it
            // returns quietly, so the asserts after it report the failure.
            repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(25) }
        }
        faces.loadBySort(1, false)
        await { faces.items.size == 10 }
        server.stop()
        faces.selectPage(9)
        await { faces.actionEvent.value != null }
        // Restarted on the same port, so the URL the view model's repository was built with
        // reaches a live server again.
        val back = WatchFaceServer.start(URL(url).port, File("stubs/server/data"))
        try {
            // selectPage(9) is repeated each round because a call may land before the server
            // answers. 15 is the first ten faces plus five more from the next page.
            await { faces.selectPage(9); faces.items.size == 15 }
        } finally {
            // The @After method stops only the first server, so this one is stopped here.
            back.stop()
        }
        assertEquals(15, faces.items.size)
    }

    @Test(expected = IOException::class)
    fun serverNotAnswering() = runBlocking<Unit> {
        val url = server.url()
        server.stop()
        flow { LoadHomePage(repository(url), 1)(this) }.single()
    }
}
