// Stand-in for a settings row holder of ExoPlayer's StyledPlayerControlView (private there): declarations only; only never-constructed branches of merged classes use it.
package app.player.ui

interface SettingsItemHolder {
    val adapterPosition: Int
    val controlPanel: PlayerControlPanel
}
