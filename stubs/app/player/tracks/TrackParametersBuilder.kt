// Stand-in for ExoPlayer's TrackSelectionParameters.Builder under shrunk member names: declarations only; only never-constructed branches of merged classes use it.
package app.player.tracks

open class TrackParametersBuilder(parameters: TrackParameters) {
    open var ignoredTextFlags: Int
        get() = throw UnsupportedOperationException("stand-in: not run")
        set(value) = throw UnsupportedOperationException("stand-in: not run")

    open fun clearOverridesOfType(trackType: Int): Unit = throw UnsupportedOperationException("stand-in: not run")

    open fun enableTrackType(trackType: Int): Unit = throw UnsupportedOperationException("stand-in: not run")
}
