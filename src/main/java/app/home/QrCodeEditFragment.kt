/*
 * Edits a QR-code watch face. It binds the edit layout and takes a working copy of the wallpaper
 * entity and its QR model from the fragment arguments. It then shows a preview and three color
 * lists for background, border and QR code, each backed by its own WallpaperAdapter with a
 * different callback object. onAfterCreate must fill entity and qrModel before setupData reads
 * them; otherwise the preview gets null and no stored color is passed to the adapters. Back,
 * restore and save clicks go to separate listener objects that are given this fragment.
 */
package app.home

import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.home.preview.BorderColorCallback
import app.home.preview.WallpaperAdapter
import app.home2.HomeViewModel
import com.calteren.watchface.customview.WatchPreviewView
import com.calteren.watchface.data.model.CreateQrCodeModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import notification.TaggedWrapper
import decoration.SpacingDecoration
import app.preview.SwitchClickListener
import presenter.WallpaperCreatePresenter
import android.view.View
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsLogger
import com.calteren.watchface.databinding.QrCodeEditBinding
import util.AppUtils

class QrCodeEditFragment : ViewBindingHiltFragmentSix<QrCodeEditBinding>() {
    val viewModel: HomeViewModel by viewModels()
    /**
     * The adapters belong to the fragment instance rather than to its view, so they outlive view
     * recreation while their RecyclerViews are reattached in setupData.
     */
    private val bgrColorAdapter = WallpaperAdapter(true, WallpaperCreatePresenter(this, 10))
    private val borderColorAdapter = WallpaperAdapter(true, BorderColorCallback(this))
    private val qrColorAdapter = WallpaperAdapter(true, TaggedWrapper(this, 15))
    /**
     * Working copy of the wallpaper passed as EXTRA_MODEL; null when there are no arguments or no
     * entity.
     */
    var entity: CustomWallpaperEntity? = null
    /**
     * Set only when the entity's model is a CreateQrCodeModel; it holds the colors that set each
     * adapter's starting selection.
     */
    @JvmField
    var qrModel: CreateQrCodeModel? = null

    // Binds the views of the layout; throws if a required view is missing.
    override fun createBinding(container: ViewGroup?): QrCodeEditBinding {
        // Inflated with container used only for layout parameters, not attached to it.
        val view = layoutInflater.inflate(2131624041, container, false)
        // missingId is set to each id just before that view is looked up, so a failed lookup
        // leaves it naming the first missing view.
        var missingId = 2131427531
        val btnBack = ViewBindings.findChildViewById<View>(view, 2131427531) as ImageButton?
        if (btnBack != null) {
            missingId = 2131427532
            val btnRestore = ViewBindings.findChildViewById<View>(view, 2131427532) as ImageButton?
            if (btnRestore != null) {
                missingId = 2131427535
                val btnSave = ViewBindings.findChildViewById<View>(view, 2131427535) as ImageButton?
                if (btnSave != null) {
                    missingId = 2131427841
                    // Some views are only checked to exist and are not passed to the binding, yet
                    // a missing one still fails binding.
                    if (ViewBindings.findChildViewById<View>(view, 2131427841) as ImageView? != null) {
                        missingId = 2131427900
                        val line1 = ViewBindings.findChildViewById<View>(view, 2131427900)
                        if (line1 != null) {
                            missingId = 2131427901
                            val line2 = ViewBindings.findChildViewById<View>(view, 2131427901)
                            if (line2 != null) {
                                missingId = 2131428252
                                val preview = ViewBindings.findChildViewById<View>(view, 2131428252) as WatchPreviewView?
                                if (preview != null) {
                                    missingId = 2131428253
                                    if (ViewBindings.findChildViewById<View>(view, 2131428253) as ConstraintLayout? != null) {
                                        missingId = 2131428292
                                        val bgrList = ViewBindings.findChildViewById<View>(view, 2131428292) as RecyclerView?
                                        if (bgrList != null) {
                                            missingId = 2131428293
                                            val borderList = ViewBindings.findChildViewById<View>(view, 2131428293) as RecyclerView?
                                            if (borderList != null) {
                                                missingId = 2131428304
                                                val qrList = ViewBindings.findChildViewById<View>(view, 2131428304) as RecyclerView?
                                                if (qrList != null) {
                                                    missingId = 2131428455
                                                    if (ViewBindings.findChildViewById<View>(view, 2131428455) as TextView? != null) {
                                                        missingId = 2131428457
                                                        if (ViewBindings.findChildViewById<View>(view, 2131428457) as TextView? != null) {
                                                            missingId = 2131428508
                                                            if (ViewBindings.findChildViewById<View>(view, 2131428508) as TextView? != null) {
                                                                missingId = 2131428529
                                                                if (ViewBindings.findChildViewById<View>(view, 2131428529) as TextView? != null) {
                                                                    // The root is cast to ConstraintLayout, so the
                                                                    // layout's top-level view must be one.
                                                                    return QrCodeEditBinding(
                                                                        view as ConstraintLayout,
                                                                        btnBack, btnRestore, btnSave,
                                                                        line1, line2, preview,
                                                                        bgrList, borderList, qrList
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returns null; at that point missingId holds that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAfterCreate() {
        // Stores the result of copy() rather than the argument object itself; a missing argument
        // leaves entity null.
        entity = (arguments?.let { AppUtils.getParcelableCompat(it, "EXTRA_MODEL") } as CustomWallpaperEntity?)?.copy()
        entity?.model?.let {
            if (it is CreateQrCodeModel) {
                qrModel = it.copy()
            }
        }
    }

    override fun setupViews() {
        // Back and restore share QrCodeEditClickListener and are told apart by kind 0 and 1.
        binding.btnBack.setOnClickListener(
            QrCodeEditClickListener(this, 0)
        )
        binding.btnSave.setOnClickListener(
            SwitchClickListener(10, this, binding)
        )
        binding.btnRestore.setOnClickListener(
            QrCodeEditClickListener(this, 1)
        )
    }

    override fun setupData() {
        binding.preview.apply {
            lifecycleScope = activity
            setModel(entity)
        }

        bgrColorAdapter.setSelectedPosition(qrModel?.bgrColor)
        binding.bgrList.adapter = bgrColorAdapter
        // addItemDecoration adds rather than replaces, so each run of setupData on the same
        // RecyclerView stacks another spacing decoration.
        binding.bgrList.addItemDecoration(SpacingDecoration(4, 0, 4, 0))

        borderColorAdapter.setSelectedPosition(qrModel?.borderColor)
        binding.borderList.adapter = borderColorAdapter
        binding.borderList.addItemDecoration(SpacingDecoration(4, 0, 4, 0))

        qrColorAdapter.setSelectedPosition(qrModel?.qrCodeColor)
        binding.qrList.adapter = qrColorAdapter
        binding.qrList.addItemDecoration(SpacingDecoration(4, 0, 4, 0))
        // The event is logged only while the fragment has an activity.
        activity?.let { AnalyticsLogger.logEvent(it, "View_Edit_Qr_Code") }
    }
}
