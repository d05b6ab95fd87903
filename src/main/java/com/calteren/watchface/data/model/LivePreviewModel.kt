package com.calteren.watchface.data.model

import player.VideoPlayer

/**
 * The player is nullable, so a preview can exist without a player attached.
 */
class LivePreviewModel(
    var wallpaperModel: WallpaperModel,
    var exoPlayer: VideoPlayer?
) : PreviewModel()
