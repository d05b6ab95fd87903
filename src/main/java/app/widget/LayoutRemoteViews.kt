package app.widget

import android.widget.RemoteViews
import com.calteren.watchface.R

/**
 * Every subclass inflates item_widget_sub; only the package name varies.
 */
abstract class LayoutRemoteViews(packageName: String) : RemoteViews(packageName, R.layout.item_widget_sub)
