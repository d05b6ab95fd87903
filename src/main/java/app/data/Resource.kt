package app.data

enum class Status { SUCCESS, ERROR, LOADING }

/** A load's state and, on success, its data; on error, its message. */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?) = Resource(Status.SUCCESS, data, null)

        fun <T> error(message: String?) = Resource<T>(Status.ERROR, null, message)

        fun <T> loading() = Resource<T>(Status.LOADING, null, null)
    }
}
