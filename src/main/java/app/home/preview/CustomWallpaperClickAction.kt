/*
 * Handles a tap on a custom wallpaper item by building a DeleteWallpaperAction for the tapped
 * entity and position and passing it, with a context, to b_2.q. The target CustomWallpaperFragment
 * comes from the adapter's listener. Mode 0 reads it as fragment and other modes as target, and
 * the action's last argument is 0 or 1 to match. The binding must be a CustomWallpaperBinding with
 * a ConstraintLayout root.
 */
package app.home.preview

import android.content.Context
import android.support.v4.media.session.b_2
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.CustomWallpaperFragment
import app.home.DeleteWallpaperAction
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.databinding.CustomWallpaperBinding
import androidx.viewbinding.ViewBinding
import logging.LogUtil
import timber.log.Timber
import presenter.WallpaperCreatePresenter

// The mode decides which screen's listener handles the click.
class CustomWallpaperClickAction(
    private val adapter: CustomWallpaperAdapter,
    private val entity: CustomWallpaperEntity,
    private val position: Int,
    private val binding: ViewBinding,
    private val mode: Int
) : (View) -> Unit {
    /**
     * Mode 0 needs a WallpaperCreatePresenter listener, any other mode a LogUtil listener, and a
     * mismatch throws
     * ClassCastException.
     */
    override fun invoke(it: View) {
        when (mode) {
            0 -> {
                val listener = adapter.listener as WallpaperCreatePresenter
                adapter.getItemCount()
                val context: Context = ((binding as CustomWallpaperBinding).root as ConstraintLayout).context
                Timber.tag("TAG000")
                b_2.q(
                    context,
                    DeleteWallpaperAction(listener.fragment as CustomWallpaperFragment, entity, position, context, 0)
                )
            }

            else -> {
                val listener = adapter.listener as LogUtil
                adapter.getItemCount()
                val context: Context = ((binding as CustomWallpaperBinding).root as ConstraintLayout).context
                val fragment = listener.target as CustomWallpaperFragment
                // Fragment.context is null while the fragment is detached, so in this branch a tap
                // then does nothing; mode 0 has no such check and uses the item view's context
                // instead.
                val fragmentContext = fragment.context
                if (fragmentContext != null) {
                    b_2.q(fragmentContext, DeleteWallpaperAction(fragment, entity, position, context, 1))
                }
            }
        }

    }

}
