/*
 * Acts as a callback whose kind decides how its fields are read. For kind 0 they are the
 * draw-screen binding, the DrawWallpaperActivity and two layout params, and the argument is a
 * corner size. For other kinds they are a preview fragment, the chosen HomePreviewModel, that
 * sheet's button binding and an optional dialog, and the Boolean argument goes unused. Every
 * branch returns Unit.
 */
package app.preview

import android.app.AlertDialog
import android.view.ViewGroup
import app.databinding.ButtonBinding
import app.databinding.ButtonBinding2
import app.databinding.DrawWallpaperBinding
import app.home.HomePreviewFragment
import app.home.WatchPreviewFragment
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.ui.activity.DrawWallpaperActivity
import common.AnalyticsLogger
import util.AppUtils
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import android.view.View
import androidx.fragment.app.activityViewModels
import app.home2.CategoryViewModel
import app.home2.HomeViewModel

class PreviewCallback(
    val host: Any,
    val model: Any,
    val layoutParams: Any,
    val dialog: Any?,
    val kind: Int
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                val it = p1 as Int
                val binding = host as DrawWallpaperBinding
                val model = model as DrawWallpaperActivity

                // Half the argument is the corner radius: an argument of 200 gives a 100 px
                // radius.
                AppUtils.setCornerRadius((it / 2F).toInt(), binding.imgPreview)

                // Inset that keeps the content inside the rounded preview
                val padding = (it / 2F).pow(2)
                // For radius r this is r minus r divided by root 2, the distance from each edge to
                // where the corner arc crosses its diagonal. For r of 100, sqrt(5000) is about
                // 70.71, so the margin is 29 px on every side.
                val dimension = abs(((it / 2F) - sqrt(padding / 2)).toInt())

                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.apply { setMargins(dimension, dimension, dimension, dimension) }
                (model.binding as DrawWallpaperBinding).layoutContent.layoutParams = params

                (model.binding as DrawWallpaperBinding).layoutFrame.layoutParams = dialog as ViewGroup.LayoutParams
                return Unit
            }

            1 -> {
                p1 as Boolean
                val binding = host as WatchPreviewFragment

                // Kind 1 and the final branch differ only in fragment, view model and button
                // binding. Each applies the preview through the activity-scoped view model,
                // re-enables the apply button and closes the dialog if there is one. The click is
                // logged only while the fragment is attached to an activity.
                binding.viewModel.value.applyPreview(this.model as HomePreviewModel)
                (layoutParams as ButtonBinding).btnApply.isEnabled = true
                (dialog as AlertDialog?)?.dismiss()
                binding.activity?.let {
                    AnalyticsLogger.logEvent(
                        it,
                        "Click_Preview_Watch_Edit_Apply"
                    )
                }
                return Unit
            }

            else -> {
                p1 as Boolean
                val binding = host as HomePreviewFragment

                binding.viewModel.value.applyPreview(this.model as HomePreviewModel)
                (layoutParams as ButtonBinding2).btnApply.isEnabled = true
                (dialog as AlertDialog?)?.dismiss()
                binding.activity?.let {
                    AnalyticsLogger.logEvent(
                        it,
                        "Click_Preview_Watch_Edit_Apply"
                    )
                }
                return Unit
            }
        }
    }
}

/** Rounds the view's corners by radiusPx. */
private fun AppUtils.setCornerRadius(radiusPx: Int, view: View) = applyRoundedOutline(radiusPx, view)

/** The view models of the two preview sheets, as the lazy values the sheets hold. */
private val WatchPreviewFragment.viewModel get() = activityViewModels<CategoryViewModel>()
private val HomePreviewFragment.viewModel get() = activityViewModels<HomeViewModel>()

/** The live-clock sheet's apply button. */
private val ButtonBinding2.btnApply get() = btnNext
