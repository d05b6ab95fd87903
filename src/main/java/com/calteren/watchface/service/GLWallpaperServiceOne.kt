/*
 * Wallpaper service whose every engine request returns a new VideoWallpaperEngine, passing this
 * service as both arguments.
 */
package com.calteren.watchface.service

import android.service.wallpaper.WallpaperService
import app.wallpaper2.VideoWallpaperEngine

class GLWallpaperServiceOne : WallpaperService() {

    override fun onCreateEngine(): Engine {
        return VideoWallpaperEngine(this, this)
    }
}
