// Stand-in for ExoPlayer's TrackSelectionParameters (its builder constructor is protected there): declarations only; only never-constructed branches of merged classes use it.
package app.player.tracks

open class TrackParameters(builder: TrackParametersBuilder)
