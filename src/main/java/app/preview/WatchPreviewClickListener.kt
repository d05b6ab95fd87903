/*
 * Handles the three clicks of the watch preview screen, chosen by clickAction: edit, close, and
 * favourite for any other value. Edit and favourite both look up the model for the pager's current
 * page in the adapter items. Favourite first passes that model to the view model through the
 * selectPreview wrapper. It then reads the current page again and launches
 * PreviewFavouriteCoroutine in the view model's scope on the background dispatcher.
 */
package app.preview

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.util.ListUtils
import app.coroutines.CoroutineDispatchers
import app.coroutines.CoroutineLauncher
import app.databinding.ActivityItemWatchPreviewBinding
import app.home.WatchPreviewFragment
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.ui.activity.ItemWatchPreviewActivity

class WatchPreviewClickListener(
    private val activity: ItemWatchPreviewActivity,
    private val clickAction: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickAction) {
            0 -> {
                AnalyticsLogger.logEvent(
                    activity,
                    "Click_Preview_Watch_Edit"
                )

                // The current pager page indexes into the adapter items. The editor is of a live
                // face's clock: for no model or a still face, nothing is shown.
                val model = ListUtils.getOrNull(
                    (activity.binding as ActivityItemWatchPreviewBinding).viewPager.currentItem,
                    activity.previewAdapter.items
                ) as HomePreviewModel?

                if (model?.isLive == true) {
                    // The editor sheet gets the live model under EXTRA_MODEL and is shown over
                    // this activity.
                    val fragment = WatchPreviewFragment()
                    fragment.arguments = Bundle().apply {
                        putParcelable("EXTRA_MODEL", model)
                    }
                    fragment.show(activity.supportFragmentManager, null)
                }

            }

            // Close ends the activity without logging an event.
            1 -> activity.finish()
            else -> {
                AnalyticsLogger.logEvent(
                    activity,
                    "Click_Preview_Watch_Favourite"
                )

                // A page with no model skips both the selection and the coroutine.
                val model = ListUtils.getOrNull(
                    (activity.binding as ActivityItemWatchPreviewBinding).viewPager.currentItem,
                    activity.previewAdapter.items
                ) as HomePreviewModel?

                if (model != null) {
                    activity.viewModel.toggleFavourite(model)

                    // The current page is read again, and the coroutine gets the model from this
                    // second lookup.
                    val model1 = ListUtils.getOrNull(
                        (activity.binding as ActivityItemWatchPreviewBinding).viewPager.currentItem,
                        activity.previewAdapter.items
                    ) as HomePreviewModel?

                    if (model1 != null) {
                        // The coroutine runs in viewModelScope, so it is cancelled if the view
                        // model is cleared before it finishes.
                        CoroutineLauncher.launch(
                            activity.viewModel.viewModelScope,
                            CoroutineDispatchers.background,
                            0,
                            PreviewFavouriteCoroutine(null, activity.viewModel, model1),
                            2
                        )
                    }

                }

            }
        }
    }
}

/** The round preview's pager. */
private val ActivityItemWatchPreviewBinding.viewPager get() = vpShowwatch

/** The view model is told which face is shown; PreviewFavouriteCoroutine then toggles it. */
private fun app.home2.CategoryViewModel.toggleFavourite(model: HomePreviewModel) = selectPreview(model)
