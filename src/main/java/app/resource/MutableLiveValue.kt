package app.resource

/** The crop sheet's LiveData, under the name it imports. */
typealias MutableLiveValue<T> = livedata.MutableLiveValue<T>
