package app.home.preview

import android.content.Context
import android.support.v4.media.session.b_2
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.CustomWallpaperFragment
import app.home.DeleteWallpaperAction
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.google.firebase.messaging.p_2
import itemviews.CustomWallpaperBinding
import logging.Logger
import presenter.WallpaperCreatePresenter
import viewbase.BindingHolder
import wallpaper.CustomWallpaperPresenter

// The mode decides which screen's listener handles the click.
class CustomWallpaperClickAction(
    private val adapter: CustomWallpaperAdapter,
    private val entity: CustomWallpaperEntity,
    private val position: Int,
    private val binding: BindingHolder,
    private val mode: Int
) : (View) -> Unit {
    /**
     * Mode 0 needs a WallpaperCreatePresenter listener and a p_2 binding. Any other mode needs
     * CustomWallpaperPresenter and CustomWallpaperBinding, and a mismatch throws
     * ClassCastException.
     */
    override fun invoke(it: View) {
        when (mode) {
            0 -> {
                val listener = adapter.listener as WallpaperCreatePresenter
                adapter.getItemCount()
                val context: Context = ((binding as p_2).b as ConstraintLayout).context
                Logger.instance.tag("TAG000")
                // The presenter is reset before b_2.q is called.
                CustomWallpaperPresenter.reset()
                b_2.q(
                    context,
                    DeleteWallpaperAction(listener.fragment as CustomWallpaperFragment, entity, position, context, 0)
                )
            }

            else -> {
                val listener = adapter.listener as CustomWallpaperPresenter
                adapter.getItemCount()
                val context: Context = ((binding as CustomWallpaperBinding).root as ConstraintLayout).context
                val fragment = listener.fragment
                val fragmentContext = fragment.context
                // A fragment with no context, as when it is not attached, starts nothing.
                if (fragmentContext != null) {
                    b_2.q(fragmentContext, DeleteWallpaperAction(fragment, entity, position, context, 1))
                }
            }
        }

    }

}
