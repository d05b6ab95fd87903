// Stand-in for the track lists of ExoPlayer's StyledPlayerControlView (private there): declarations only; only never-constructed branches of merged classes use it.
package app.player.ui

interface TrackOptionsAdapter {
    val controlPanel: PlayerControlPanel
}
