/*
 * Names the app's AnalyticsLogger EventLogger in this package.
 */
package utils

typealias EventLogger = app.analytics.AnalyticsLogger
