package analytics

/** The app's event logger, under the name ItemWatchRectanglePreviewActivity uses. */
typealias AnalyticsHelper = app.analytics.AnalyticsLogger
