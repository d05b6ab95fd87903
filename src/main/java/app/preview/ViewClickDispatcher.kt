package app.preview

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calteren.watchface.customview.BottomMenuCreateLayout
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.calteren.watchface.ui.activity.MainActivity
import com.calteren.watchface.widget.WidgetSelectedActivity
import app.home.CategoryGridFragment
import app.home.WatchPreviewFragment
import app.home.HomePreviewFragment
import app.home.QrCodeHelpFragment
import app.home.InstallGuideFragment
import app.home.ComplicationSettingsFragment
import app.home.SearchCategoryFragment
import app.home.preview.AddItemHolder
import app.home.preview.ItemViewHolder
import app.home.preview.PlaceholderViewHolder
import app.image.ImageLoader

/** Shared click listener; [action] selects what is done with [target]. */
class ViewClickDispatcher(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    /**
     * The action number fixes the type that target must have, and an action paired with a
     * different type throws ClassCastException on click.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> { (target as CreateNewWallpaperActivity).applySelectedMode(); Unit }

            1 -> { ImageLoader.open((target as ItemViewHolder).itemView.context); Unit }

            2 -> { ImageLoader.open((target as AddItemHolder).itemView.context); Unit }

            3 -> { ImageLoader.open((target as PlaceholderViewHolder).itemView.context); Unit }

            4 -> { (target as CategoryGridFragment).dismiss(); }

            6 -> { (target as WatchPreviewFragment).dismiss(); }

            7 -> { (target as HomePreviewFragment).dismiss(); }

            8 -> { (target as QrCodeHelpFragment).dismiss(); }

            9 -> { (target as InstallGuideFragment).dismiss(); }

            11 -> { (target as SearchCategoryFragment).dismiss(); }

            13 -> {
                val act = target as WidgetSelectedActivity
                // The widget screen is finished after MainActivity starts so it is not left in the
                // back stack.
                act.startActivity(Intent(act, MainActivity::class.java))
                act.finish()
            }

            25 -> {
                val fg = target as BottomMenuCreateLayout
                val act = fg.activity
                val wp = fg.createListener
                if (act != null) {
                    ComplicationSettingsFragment().also { frag ->
                        ComplicationSettingsFragment.sharedInstance = wp
                        frag.arguments = Bundle()
                        frag.show(act.supportFragmentManager, null)
                    }
                }
            }
        }
    }
}
