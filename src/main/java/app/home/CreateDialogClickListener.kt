/*
 * Handles taps on the complication settings dialog. Action 0 only dismisses it. Any other action
 * saves the adapter's current selection under the COMPLICATION_TOP preference, then refreshes the
 * shared bottom menu's label and preview, then dismisses. The stored value is JSON of the
 * selection, or the key name itself when nothing is selected.
 */
package app.home

import android.view.View
import com.calteren.watchface.R
import com.calteren.watchface.customview.BottomMenuCreateLayout
import com.calteren.watchface.customview.WatchPreviewView
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.google.gson.Gson
import logging.LogUtil
import com.dalnerel.shareddata.utils.ComplicationPosition

class CreateDialogClickListener(private val dialog: ComplicationSettingsFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> dialog.dismiss()
            else -> {
                val preferenceHelper = dialog.preferenceHelper
                val selected = dialog.adapter.value.selectedComplication
                // Store the selection as the top complication, placed at the top-left slot
                val json = if (selected == null) {
                    "COMPLICATION_TOP"
                } else {
                    Gson().toJson(selected.copy().apply {
                        position = ComplicationPosition.TOP_LEFT
                    })
                }
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                preferenceHelper.preferences.edit().putString("COMPLICATION_TOP", json).apply()

                // With no shared instance, the menu update is skipped, but the value is still
                // saved and the dialog still dismissed.
                ComplicationSettingsFragment.sharedInstance?.apply {
                    val menu = this.view as BottomMenuCreateLayout
                    menu.binding.complicationName.text =
                        dialog.adapter.value.selectedComplication?.name
                            ?: menu.context.getString(R.string.no_complication)
                    ((menu.interactiveListener as? LogUtil)?.target as? CreateNewWallpaperActivity)?.let {
                        WatchPreviewView.setComplicationVisible(it.binding.ctlMain, true)
                    }
                }

                dialog.dismiss()
            }
        }
    }
}
