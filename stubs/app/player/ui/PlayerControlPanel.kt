// Stand-in for ExoPlayer's StyledPlayerControlView internals (settings popup and its lists): declarations only; only never-constructed branches of merged classes use it.
package app.player.ui

import android.content.res.Resources
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView

interface PlayerControlPanel {
    val player: Any?
    val resources: Resources
    val settingsAdapter: SettingsListAdapter
    val settingsPopup: PopupWindow
    val anchorView: View
    val playbackSpeedAdapter: RecyclerView.Adapter<*>
    val audioTrackAdapter: RecyclerView.Adapter<*>
    fun showPopup(adapter: RecyclerView.Adapter<*>, anchor: View)

    companion object {
        fun onPanelClick(panel: PlayerControlPanel): Unit = throw UnsupportedOperationException("stand-in: not run")
    }
}

/** The settings list of the popup: one description per row. */
interface SettingsListAdapter {
    val descriptions: Array<String>
}
