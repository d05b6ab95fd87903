/*
 * Module-internal name for TimeColorChangeHandler; code outside this module cannot see it.
 */
package fragments

internal typealias PreviewAction = app.home.TimeColorChangeHandler
