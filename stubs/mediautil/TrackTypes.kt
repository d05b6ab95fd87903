// Stand-in for a media player's MIME type to track type lookup: declarations only; only never-constructed branches of merged classes use it.
package mediautil

object TrackTypes {
    fun of(mimeType: String?): Int = throw UnsupportedOperationException("stand-in: not run")
}
