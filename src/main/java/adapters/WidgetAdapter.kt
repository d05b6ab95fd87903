package adapters

/** The widget picker's adapter, under the name the picker uses. */
typealias WidgetAdapter = app.home.preview.RecommendWidgetAdapter
