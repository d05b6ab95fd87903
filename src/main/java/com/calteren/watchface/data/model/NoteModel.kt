package com.calteren.watchface.data.model

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Note widget definition — images and icons are read from the assets folder named by [category].
 */
@Keep
@Parcelize
class NoteModel @JvmOverloads constructor(
    var title: String,
    var category: String,       // name of the asset folder
    var content: String,
    private val titleIcons: List<String>,   // icon names for the title, under note/title/
    private val contentIcons: List<String>, // icon names for the content, under note/content/
    private val image: String = "1"         // image id — used in the phone/ and watch/ paths
) : ItemTodoModel, Parcelable {

    // ----- Icon URIs -----

    /** Title icon on the left, from the first entry of [titleIcons]. */
    fun getUrLeftIconTitle(): Uri = getUriIconFromAsset("note/title/${titleIcons.getOrNull(0)}.png")

    /** Title icon on the right, from the second entry of [titleIcons]. */
    fun getUriRightIconTitle(): Uri = getUriIconFromAsset("note/title/${titleIcons.getOrNull(1)}.png")

    /** All [contentIcons] resolved to Uris inside note/content/ in assets. */
    fun getUriContentIcons(): List<Uri> = contentIcons.map {
        // Each name gets ".png" appended. An empty contentIcons gives an empty list.
        getUriIconFromAsset("note/content/$it.png")
    }

    /**
     * category is inserted without encoding, so any slash in it adds a folder level to the path.
     */
    private fun getUriIconFromAsset(subPath: String): Uri =
        Uri.parse("file:///android_asset/$category/$subPath")

    // ----- ItemTodoModel interface -----

    override fun getPrimaryKey(): String = "${NoteModel::class.java.name}/$category/$image"

    /**
     * Returns a new [NoteModel] with [image] replaced (or "1" when null) — all other fields preserved.
     */
    override fun clone(image: String?): NoteModel =
        NoteModel(title, category, content, titleIcons, contentIcons, image ?: "1")

    /**
     * Resolves the background image asset path for the requested [deviceType].
     * watch → "{category}/watch/0{image}.png"
     * other → "{category}/phone/{image}.png"
     */
    override fun getPathImageBg(deviceType: WallpaperModel.TypePreview): String = when (deviceType) {
        WallpaperModel.TypePreview.WATCH -> "watch/0$image.png"
        else -> "phone/$image.png"
    }.let { "file:///android_asset/$category/$it" }
}
