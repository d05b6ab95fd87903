package common

/** The app's event logger, under the name PreviewCallback uses. */
typealias AnalyticsLogger = app.analytics.AnalyticsLogger
