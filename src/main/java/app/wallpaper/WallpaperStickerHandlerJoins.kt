package app.wallpaper

import com.google.android.material.tabs.TabLayout

/** The library members WallpaperStickerHandler reads, under the names it uses. */
internal val okhttp3.Protocol.value: String get() = toString()

internal val okio.Buffer.size: Long get() = size()

internal val TabLayout.F: Boolean get() = isTabIndicatorFullWidth
