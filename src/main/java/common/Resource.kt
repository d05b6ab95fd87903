package common

/** A load's state and data, under the names the crop sheet's callback imports. */
typealias Resource<T> = app.data.Resource<T>
typealias ResourceStatus = app.data.Status
