/*
 * Builds the 4x4 app widget: it reports SizeWidget.w4x4 and returns a Widget4x4Views built from
 * the widget model and layout id, with setUpView already run. Compact and expanded modes look the
 * same, because the compact builder only forwards to the expanded one.
 */
package com.calteren.watchface.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import app.widget.BaseWidgetProvider
import app.widget.Widget4x4Views
import com.calteren.watchface.data.model.SizeWidget
import com.calteren.watchface.data.model.WidgetCategoryModel

class Widget4x4Provider : BaseWidgetProvider() {
    override val size: SizeWidget
        get() = SizeWidget.w4x4

    override fun buildExpandedViews(
        context: Context?, appWidgetManager: AppWidgetManager, widgetModel: WidgetCategoryModel, appWidgetId: Int, layout: Int
    ): RemoteViews {
        val widget4x4Views = Widget4x4Views(context!!, widgetModel, layout)
        widget4x4Views.setUpView()
        return widget4x4Views
    }

    /**
     * The appWidgetId is passed along but not read by the expanded builder, so the output depends
     * only on the context, model and layout.
     */
    override fun buildCompactViews(
        context: Context?, appWidgetManager: AppWidgetManager, widgetModel: WidgetCategoryModel, appWidgetId: Int, layout: Int
    ): RemoteViews {
        return buildExpandedViews(
            context, appWidgetManager, widgetModel, appWidgetId = appWidgetId, layout,
        )
    }
}
