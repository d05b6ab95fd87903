/*
 * Preview entry that pairs a wallpaper with an optional ExoPlayer, both reassignable.
 */
package com.calteren.watchface.data.model

import com.google.android.exoplayer2.ExoPlayer

class LivePreviewModel(
    var wallpaperModel: WallpaperModel,
    var exoPlayer: ExoPlayer?
) : PreviewModel()
