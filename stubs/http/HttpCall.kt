// Stand-in for Retrofit's call: declarations only; only never-constructed branches of merged classes use it.
package http

interface HttpCall<T>
