// Stand-in for Retrofit's HTTP status exception: declarations only; only never-constructed branches of merged classes use it.
package errors

import http.HttpResponse

open class HttpStatusException(response: HttpResponse<*>) : RuntimeException() {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }
}
