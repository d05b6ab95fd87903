package app.coroutine

/** A load's state and data, under the names PreviewActionHandler uses. */
typealias Resource<T> = app.data.Resource<T>
typealias ResourceStatus = app.data.Status
