// Stand-in for ExoPlayer's StyledPlayerControlViewLayoutManager (package-private there): declarations only; only never-constructed branches of merged classes use it.
package app.player.ui

import android.animation.Animator

interface PanelAnimationHelper {
    val showAnimator: Animator
    val hideAnimator: Animator
    fun onUserInteraction()
}
