package app.preview

import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity

/** Offers the face the rectangle preview shows to other apps. */
fun app.util.ImageLoader.share(activity: ItemWatchRectanglePreviewActivity) = activity.viewModel().shareWatchFace()
