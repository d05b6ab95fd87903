// Stand-in for Retrofit's response: declarations only; only never-constructed branches of merged classes use it.
package http

interface HttpResponse<T> {
    val raw: Raw
    val body: T?

    interface Raw {
        val successful: Boolean
    }
}
