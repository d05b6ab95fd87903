// Stand-in for a media player's log: declarations only; only never-constructed branches of merged classes use it.
package mediautil

object MessageSender {
    fun log(tag: String, message: String): Unit = throw UnsupportedOperationException("stand-in: not run")
}
