package app.wallpaper3

import com.google.android.exoplayer2.Format
import model.cache.CacheSettings

/** The members WallpaperHelper reads, under the names it uses. */
internal val Format.mimeType: String? get() = sampleMimeType

internal fun CacheSettings.getLabel(): String? = getActiveLabel()
