/*
 * One listener serves the four controls of WatchShapeDialog. Choosing a shape only keeps it in the
 * dialog and restyles the Done button. Apply saves the shape's ordinal, posts
 * ACTION_UPDATE_WATCH_SHAPE on the EventBus, and then moves on. From the splash screen it opens
 * MainActivity; otherwise it restarts at StartViewActivity.
 */
package app.home

import android.content.Intent
import android.view.View
import com.calteren.watchface.ui.activity.StartViewActivity
import app.storage.ActionMessage
import app.storage.ShapeType
import org.greenrobot.eventbus.EventBus
import com.calteren.watchface.ui.activity.MainActivity

class SheetClickListener(
    private val dialog: WatchShapeDialog,
    private val action: Int // 0: Cancel, 1: Apply, 2: Circle, 3: Rectangle
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Cancelling from the splash screen still moves on to MainActivity and finishes
                // the current activity.
                if (dialog.isSplash) {
                    dialog.activity?.let {
                        it.startActivity(Intent(it, MainActivity::class.java))
                        it.finish()
                    }
                }
                dialog.dismiss()
            }
            1 -> {
                // Apply does nothing, and the dialog stays open, until a shape has been chosen.
                dialog.watchShape?.let { shape ->
                    dialog.preferenceHelper.putValue(shape.ordinal, "WATCH_SHAPE")
                    // Posted before any activity is finished, so subscribers that are registered
                    // right now, such as CustomWallpaperFragment, get the new shape.
                    EventBus.getDefault().post(
                        ActionMessage(
                            "ACTION_UPDATE_WATCH_SHAPE",
                            dialog.watchShape
                        )
                    )
                    if (dialog.isSplash) {
                        dialog.activity?.let {
                            it.startActivity(Intent(it, MainActivity::class.java))
                            it.finish()
                        }
                    } else {
                        dialog.activity?.let {
                            val intent = Intent(it, StartViewActivity::class.java).apply {
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }
                            it.startActivity(intent)
                            // finishAffinity closes this activity and the ones below it that share
                            // its affinity, so StartViewActivity is left as the new root.
                            it.finishAffinity()
                        }
                    }
                    dialog.dismiss()
                }
            }
            2 -> {
                dialog.watchShape = ShapeType.CIRCLE
                // Both shape buttons set the same background, so the Done button shows only that
                // some shape is chosen, not which one.
                dialog.binding.btnDone.setBackgroundResource(2131231093)
            }
            else -> {
                dialog.watchShape = ShapeType.RECTANGLE
                dialog.binding.btnDone.setBackgroundResource(2131231093)
            }
        }
    }
}
