package app.player.controls

/** ExoPlayer's Player, whose isCommandAvailable the player controls ask. */
typealias VideoPlayerControls = com.google.android.exoplayer2.Player
