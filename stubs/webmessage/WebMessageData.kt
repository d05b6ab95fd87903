// Stand-in for androidx.webkit's web message compat: declarations only; only never-constructed branches of merged classes use it.
package webmessage

open class WebMessageData {
    constructor(data: String?) {
        throw UnsupportedOperationException("stand-in: not run")
    }

    constructor(arrayBuffer: ByteArray) {
        throw UnsupportedOperationException("stand-in: not run")
    }
}
