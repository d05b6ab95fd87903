/*
 * Drives the live-wallpaper engine's lifecycle by hand. Creating the surface builds a player
 * loaded with the chosen video. Visibility toggles both playback and a receiver for the minute
 * tick, and destroying the surface drops the player. The second test checks the order in which the
 * surface goes before the engine is hidden.
 */
package com.calteren.watchface.service

import android.app.Application
import android.content.Intent
import app.wallpaper2.VideoWallpaperEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The host creates the engine, which plays the chosen video while visible and pauses while hidden. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoWallpaperTest {
    @Test
    fun engineStartsAndStopsWithVisibility() {
        val service = Robolectric.setupService(GLWallpaperServiceOne::class.java)
        // The cast fails with ClassCastException if the service returns any other engine type.
        val engine = service.onCreateEngine() as VideoWallpaperEngine
        engine.onSurfaceCreated(engine.surfaceHolder)
        val player = engine.player
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.path!!.endsWith("Live Wallpaper/image.mp4"))

        engine.onVisibilityChanged(true)
        assertTrue(player.playWhenReady)
        val app = RuntimeEnvironment.getApplication()
        // hasReceiverForIntent matches the registered receivers' filters, so this shows the engine
        // registered for ACTION_TIME_TICK once it was shown.
        assertTrue(shadowOf(app).hasReceiverForIntent(Intent(Intent.ACTION_TIME_TICK)))

        engine.onVisibilityChanged(false)
        assertFalse(player.playWhenReady)
        // Hiding must unregister that same receiver again.
        assertFalse(shadowOf(app).hasReceiverForIntent(Intent(Intent.ACTION_TIME_TICK)))
        engine.onSurfaceDestroyed(engine.surfaceHolder)
        // Destroying the surface must release the player and clear the engine's reference to it.
        assertEquals(null, engine.player)
    }

    @Test
    fun hiddenAfterItsSurfaceWentTheEngineStopsTicking() {
        val engine = Robolectric.setupService(GLWallpaperServiceOne::class.java).onCreateEngine() as VideoWallpaperEngine
        engine.onSurfaceCreated(engine.surfaceHolder)
        engine.onVisibilityChanged(true)
        engine.onSurfaceDestroyed(engine.surfaceHolder)
        // The engine is hidden after its surface and player are already gone, and the tick
        // receiver registered while it was visible must still be removed.
        engine.onVisibilityChanged(false)
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(Intent(Intent.ACTION_TIME_TICK)))
    }
}
