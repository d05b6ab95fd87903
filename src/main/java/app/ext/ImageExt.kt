package app.ext

import android.content.Context
import android.graphics.Bitmap
import app.home.preview.ImageLoader

/** Loads path as a bitmap and hands it to callback. */
fun loadImage(context: Context, path: String?, callback: (Bitmap) -> Unit) = ImageLoader.load(context, path, callback)
