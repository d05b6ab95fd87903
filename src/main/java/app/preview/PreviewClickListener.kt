/*
 * Handles the buttons of the watch-face preview screen, where the action number given at
 * construction picks the behaviour. Action 0 logs an edit event and opens a sheet for the model on
 * the current pager page, action 1 finishes the activity, and any other value logs a share event,
 * shares the current model and launches a background coroutine with the view model and that model.
 * Each branch that needs a model reads it from the adapter's items at the pager's current index
 * and skips the rest of its work when that lookup yields null.
 */
package app.preview

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.coroutines.CoroutineDispatchers
import app.coroutines.CoroutineLauncher
import app.databinding.ItemWatchRectangleBinding
import app.home.HomePreviewFragment
import app.home2.CategoryViewModel
import app.util.ListUtils
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity

class PreviewClickListener(
    private val activity: ItemWatchRectanglePreviewActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                AnalyticsLogger.logEvent(
                    activity,
                    "Click_Preview_Watch_Edit"
                )
                // The items and the pager index are read at click time, so the model follows
                // whichever page is showing when the button is pressed.
                val items = activity.previewAdapter().items
                val idx = (activity.requireBinding() as ItemWatchRectangleBinding).viewPager.currentItem
                // The current pager page picks the model. The sheet edits a live face's clock:
                // for no model or a still face, no sheet opens.
                val model = ListUtils.getOrNull(idx, items) as HomePreviewModel?
                if (model?.isLive == true) {
                    // The model is handed to the sheet as the parcelable argument EXTRA_MODEL, and
                    // the sheet is shown with no tag.
                    HomePreviewFragment().also {
                        it.arguments = Bundle().apply { putParcelable("EXTRA_MODEL", model) }
                        it.show(activity.supportFragmentManager, null)
                    }
                }
            }

            1 -> {
                activity.finish()
            }

            else -> {
                AnalyticsLogger.logEvent(
                    activity,
                    "Click_Preview_Watch_Share"
                )
                val items = activity.previewAdapter().items
                val idx = (activity.requireBinding() as ItemWatchRectangleBinding).viewPager.currentItem
                val model = ListUtils.getOrNull(idx, items) as HomePreviewModel?
                model?.let {
                    activity.viewModel().shareModel(it)
                }
                // The model is looked up a second time after sharing; the background coroutine is
                // launched only when this second lookup finds one, and it receives the view model
                // and that model.
                val items1 = activity.previewAdapter().items
                val idx1 = (activity.requireBinding() as ItemWatchRectangleBinding).viewPager.currentItem
                val model1 = ListUtils.getOrNull(idx1, items1) as HomePreviewModel?
                if (model1 != null) {
                    val vm = activity.viewModel()
                    CoroutineLauncher.launch(
                        vm.viewModelScope,
                        CoroutineDispatchers.background,
                        0,
                        PreviewFavouriteCoroutine(null, vm, model1),
                        2
                    )
                }
            }
        }
    }
}

/** Offers the face shown (model, the page the view model was told of) to other apps. */
private fun CategoryViewModel.shareModel(model: HomePreviewModel) = shareWatchFace()
