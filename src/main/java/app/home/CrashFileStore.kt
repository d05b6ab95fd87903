/*
 * Acts as a result callback for a GIF download. invoke takes the success flag and launches, on the
 * main thread, the matching continuation with the binding, dialog and models held here. The three
 * untyped slots mean different things for each kind, and kind 5 also needs activity to be an
 * ItemWatchPreviewActivity. Any kind other than 5 or 6 takes the last branch.
 */
package app.home

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.preview.SaveGifCoroutine
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.databinding.ButtonBinding
import com.calteren.watchface.databinding.ButtonBinding2
import com.calteren.watchface.databinding.ItemWatchPreviewBinding
import com.calteren.watchface.ui.activity.ItemWatchPreviewActivity
import com.dalnerel.shareddata.model.WatchFaceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Result of a preview GIF download: kind 5 finishes it for the round preview's apply
 * (LoadPreviewCoroutine, SaveGifCoroutine), kind 6 for WatchPreviewFragment
 * (ExportGifContinuation), kind 7 for HomePreviewFragment (ExportWatchFaceContinuation), on the
 * main thread of the fragment's lifecycle.
 */
class CrashFileStore(
    private val binding: Any,
    private val dialog: AlertDialog?,
    private val activity: FragmentActivity,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : (Boolean) -> Unit {

    /**
     * The flag is passed on untouched, and each branch only chooses the continuation and the scope
     * that runs it.
     */
    override fun invoke(isSuccess: Boolean) {
        when (kind) {
            5 -> {
                // For kind 5, first is the face and second is the preview model, which also yields
                // the GIF's save path.
                val previewModel = second as HomePreviewModel
                // The activity's lifecycleScope cancels the block if the activity is destroyed
                // first.
                activity.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = SaveGifCoroutine(
                        binding as ItemWatchPreviewBinding, dialog, isSuccess, activity as ItemWatchPreviewActivity,
                        first as WatchFaceModel, previewModel.getPathGifSave(activity), previewModel, null
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
            6 -> {
                // For kind 6, first is the fragment, second is the face and third is the preview
                // model.
                val fragment = first as WatchPreviewFragment
                fragment.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = ExportGifContinuation(
                        binding as ButtonBinding, dialog, isSuccess, activity, fragment,
                        second as WatchFaceModel, third as HomePreviewModel, null
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                // Otherwise, first is the face, second is the preview model and third is the
                // fragment whose scope runs the block.
                val fragment = third as HomePreviewFragment
                fragment.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = ExportWatchFaceContinuation(
                        binding as ButtonBinding2, dialog, isSuccess, activity,
                        first as WatchFaceModel, second as HomePreviewModel, fragment, null
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
