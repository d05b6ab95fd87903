package listeners

/** The rectangle preview's callbacks (lists, favourite state, share), under the name the screen uses. */
typealias PreviewCallback = app.preview.MediumWidgetViewHolder
