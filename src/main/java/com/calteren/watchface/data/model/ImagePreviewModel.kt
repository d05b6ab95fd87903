/*
 * A PreviewModel that carries a WallpaperModel and a nullable Bitmap.
 */
package com.calteren.watchface.data.model

import android.graphics.Bitmap

class ImagePreviewModel(
    var wallpaperModel: WallpaperModel,
    var bitmap: Bitmap?

) : PreviewModel() {

}
