// Stand-in for OkHttp's internal call: declarations only; only never-constructed branches of merged classes use it.
package connection

interface ConnectionCall {
    val canceled: Boolean
}
