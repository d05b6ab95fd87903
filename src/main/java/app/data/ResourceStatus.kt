package app.data

/** A load's state, under the name the rectangle preview's callbacks use. */
typealias ResourceStatus = Status
