package app.ui

/** A screen with a view binding, under the name the image targets use. */
typealias BindingActivity = base.BindingActivity<*>
