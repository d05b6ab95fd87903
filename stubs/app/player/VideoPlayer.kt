// Stand-in for ExoPlayer's Player under shrunk member names (track selection parameters): declarations only; only never-constructed branches of merged classes use it.
package app.player

import app.player.tracks.TrackParameters

interface VideoPlayer {
    fun currentTrackParameters(): TrackParameters
    fun applyTrackParameters(parameters: TrackParameters)
}
