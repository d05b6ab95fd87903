package app.wallpaper

/** The library members WallpaperStickerHandler reads, under the names it uses. */
internal val okhttp3.Protocol.value: String get() = toString()

internal val okio.Buffer.size: Long get() = size()
