// Stand-in for Retrofit's callback: declarations only; only never-constructed branches of merged classes use it.
package http

interface HttpCallback<T> {
    fun onFailure(call: HttpCall<T>?, error: Throwable?)

    fun onResponse(call: HttpCall<T>?, response: HttpResponse<T>)
}
