// Stand-in for androidx.webkit's web message compat: declarations only; only never-constructed branches of merged classes use it.
package webmessage

import wrappers.KindBox

open class WebMessageData {
    constructor(data: String?, ports: Array<KindBox?>?) {
        throw UnsupportedOperationException("stand-in: not run")
    }

    constructor(arrayBuffer: ByteArray, ports: Array<KindBox?>?) {
        throw UnsupportedOperationException("stand-in: not run")
    }
}
