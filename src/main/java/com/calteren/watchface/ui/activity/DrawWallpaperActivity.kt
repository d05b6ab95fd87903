/*
 * Shows a drawing screen for a custom wallpaper, with a preview shaped to the stored watch shape,
 * a colour list, draw tools and undo/redo icons. BindingActivity drives the screen through its
 * hooks: inflateBinding builds the binding, readIntentItem takes the optional wallpaper entity
 * from the intent, bindClickListeners wires the buttons, and updateUi lays out the preview.
 * updateUi reads both wallpaperEntity and preferenceHelper, so readIntentItem and the preference
 * assignment in onCreate must come before it. The preview view reports undo/redo availability back
 * through onRedoUndoChanged, which dims or enables the two icons.
 */
package com.calteren.watchface.ui.activity

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import base.BindingActivity
import callback.WallpaperCallback
import com.calteren.watchface.R
import com.calteren.watchface.customview.CustomImageView
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.DrawWallpaperModel
import androidx.core.content.IntentCompat
import androidx.viewbinding.ViewBindings
import android.view.View
import components.ActivityClickListener
import app.preview.DrawToolClickListener
import app.preview.PreviewCallback
import app.preview.MultiCallback
import components.PreviewWidthCallback
import app.preview.WallpaperActionListener
import app.preview.WallpaperImageTarget
import dagger.hilt.android.AndroidEntryPoint
import com.calteren.watchface.databinding.DrawWallpaperBinding
import decoration.SpacingDecoration
import app.analytics.AnalyticsLogger
import javax.inject.Inject
import app.storage.PreferenceStore
import app.storage.ShapeType
import preference.ViewWidthListener
import util.AppUtils
import app.home2.HomeViewModel
import app.home.preview.WallpaperAdapter
import notification.TaggedWrapper
import app.image.into
import android.os.Bundle
import app.di.ActivityComponentImpl

@AndroidEntryPoint
class DrawWallpaperActivity : BindingActivity<DrawWallpaperBinding>(), WallpaperCallback {
    /**
     * Set from the stored watch shape in updateUi. It picks which border image is shown and which
     * layout branch sizes the preview. A null or unlisted shape falls to the else branch.
     */
    var wallpaperType: ShapeType? = null
    @Inject
    lateinit var preferenceHelper: PreferenceStore

    /**
     * Stays null when the intent has no readable "EXTRA_DEF_MODEL" extra. Null keeps the adapter's
     * default selection. A non-null entity clears the selection, and if its model is a
     * DrawWallpaperModel, its background is loaded.
     */
    var wallpaperEntity: CustomWallpaperEntity? = null
    val viewModel: HomeViewModel by viewModels()

    init {
        AppUtils.dpToPx(20)
    }

    var previewColor = "#FFFFFF".toColorInt()
    /**
     * Built during field initialisation, so it holds a reference to this activity before onCreate
     * runs. updateUi attaches it to rvColorList.
     */
    val adapter = WallpaperAdapter(false, TaggedWrapper(this, 12))
    val createdTime = System.currentTimeMillis()
    companion object {
        const val defaultValue = 0
    }

    /** Hilt's member injection of this screen: the preferences are set before the setup hooks run. */
    override fun onCreate(savedInstanceState: Bundle?) {
        preferenceHelper = (generatedComponent() as ActivityComponentImpl).applicationComponent
            .preferenceStoreProvider.get() as PreferenceStore
        super.onCreate(savedInstanceState)
    }

    /**
     * Looks up the views one by one in a fixed order. Before each lookup, missingId is set to the
     * id about to be searched. An early return@run therefore leaves it holding the first absent
     * id, which is turned into a resource name for the exception. Three of the looked-up views are
     * only checked for presence and are not passed to the binding.
     */
    override fun inflateBinding(): DrawWallpaperBinding {
        val view = layoutInflater.inflate(2131623966, null, false)
        // Look up every required view; the id of the first missing one is reported.
        var missingId = 2131427531
        run {
            val ivBack = ViewBindings.findChildViewById<View>(view, 2131427531) as ImageButton? ?: return@run
            missingId = 2131427532
            val extraButton = ViewBindings.findChildViewById<View>(view, 2131427532) as ImageButton? ?: return@run
            missingId = 2131427535
            val ivSet = ViewBindings.findChildViewById<View>(view, 2131427535) as ImageButton? ?: return@run
            missingId = 2131427600
            ViewBindings.findChildViewById<View>(view, 2131427600) as ConstraintLayout? ?: return@run
            missingId = 2131427631
            val layoutContent = ViewBindings.findChildViewById<View>(view, 2131427631) as LinearLayoutCompat? ?: return@run
            missingId = 2131427634
            val layoutFrame = ViewBindings.findChildViewById<View>(view, 2131427634) as ConstraintLayout? ?: return@run
            missingId = 2131427643
            val flWallpaperContainer = ViewBindings.findChildViewById<View>(view, 2131427643) as ConstraintLayout? ?: return@run
            missingId = 2131427814
            val ivFavorite = ViewBindings.findChildViewById<View>(view, 2131427814) as ImageView? ?: return@run
            missingId = 2131427817
            val imgBorder = ViewBindings.findChildViewById<View>(view, 2131427817) as ImageView? ?: return@run
            missingId = 2131427818
            val imgBorderCircle = ViewBindings.findChildViewById<View>(view, 2131427818) as ImageView? ?: return@run
            missingId = 2131427819
            val imgBorderSquare = ViewBindings.findChildViewById<View>(view, 2131427819) as ImageView? ?: return@run
            missingId = 2131427822
            val ivReset = ViewBindings.findChildViewById<View>(view, 2131427822) as ImageView? ?: return@run
            missingId = 2131427823
            val extraImage = ViewBindings.findChildViewById<View>(view, 2131427823) as ImageView? ?: return@run
            missingId = 2131427824
            val secondExtraImage = ViewBindings.findChildViewById<View>(view, 2131427824) as ImageView? ?: return@run
            missingId = 2131427827
            val ivFree = ViewBindings.findChildViewById<View>(view, 2131427827) as ImageView? ?: return@run
            missingId = 2131427834
            val ivSquare = ViewBindings.findChildViewById<View>(view, 2131427834) as ImageView? ?: return@run
            missingId = 2131427835
            val imgPreview = ViewBindings.findChildViewById<View>(view, 2131427835) as CustomImageView? ?: return@run
            missingId = 2131427836
            val imgRedo = ViewBindings.findChildViewById<View>(view, 2131427836) as ImageView? ?: return@run
            missingId = 2131427841
            ViewBindings.findChildViewById<View>(view, 2131427841) as ImageView? ?: return@run
            missingId = 2131427842
            val imgUndo = ViewBindings.findChildViewById<View>(view, 2131427842) as ImageView? ?: return@run
            missingId = 2131428260
            val rvColorList = ViewBindings.findChildViewById<View>(view, 2131428260) as RecyclerView? ?: return@run
            missingId = 2131428466
            val tvDate = ViewBindings.findChildViewById<View>(view, 2131428466) as TextView? ?: return@run
            missingId = 2131428479
            ViewBindings.findChildViewById<View>(view, 2131428479) as TextView? ?: return@run
            missingId = 2131428527
            val extraText = ViewBindings.findChildViewById<View>(view, 2131428527) as TextView? ?: return@run
            missingId = 2131428529
            val tvTitleComponent = ViewBindings.findChildViewById<View>(view, 2131428529) as TextView? ?: return@run
            // The inflated root must itself be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return DrawWallpaperBinding(
                view as ConstraintLayout,
                ivBack, extraButton, ivSet, layoutContent, layoutFrame, flWallpaperContainer, ivFavorite,
                imgBorder, imgBorderCircle, imgBorderSquare, ivReset, extraImage,
                secondExtraImage, ivFree, ivSquare, imgPreview, imgRedo,
                imgUndo, rvColorList, tvDate, extraText, tvTitleComponent
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun readIntentItem() {
        val intent: Intent? = intent
        var entity: CustomWallpaperEntity? = null
        if (intent != null) {
            var parcelable: Parcelable? = null
            try {
                // Both branches yield null when the extra is missing or has another type:
                // IntentCompat filters by class and the other path uses a safe cast.
                parcelable = if (android.support.v4.media.session.b_2.L()) {
                    IntentCompat.getParcelableExtra(intent, "EXTRA_DEF_MODEL", CustomWallpaperEntity::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("EXTRA_DEF_MODEL") as? CustomWallpaperEntity
                }
            } catch (e: Exception) {
                // An extra that cannot be read leaves the entity null.
            }
            // The cast accepts null, so a missing extra, a wrong type or a swallowed exception all
            // end with wallpaperEntity null.
            entity = parcelable as CustomWallpaperEntity?
        }
        wallpaperEntity = entity
    }

    override fun bindClickListeners() {
        binding().apply {
            ivBack.setOnClickListener(ActivityClickListener(this@DrawWallpaperActivity,0))
            // The same listener classes are reused for several buttons. The integer argument is
            // the only thing that tells each button's action apart.
            imgUndo.setOnClickListener(DrawToolClickListener(this,0))
            imgRedo.setOnClickListener(DrawToolClickListener(this,1))
            ivFree.setOnClickListener(DrawToolClickListener(this,2))
            ivSquare.setOnClickListener(DrawToolClickListener(this,3))
            ivReset.setOnClickListener(WallpaperActionListener(0,this,this@DrawWallpaperActivity))
            ivFavorite.setOnClickListener(WallpaperActionListener(1,this,this@DrawWallpaperActivity))
            root.setOnClickListener(WallpaperActionListener(2,this,this@DrawWallpaperActivity))
            ivSet.setOnClickListener(ActivityClickListener(this@DrawWallpaperActivity,1))


        }
    }

    override fun updateUi() {
        wallpaperType = preferenceHelper.watchShape
        binding().apply {
            // With no entity, the adapter gets the black colour value through setSelectedPosition.
            // With an entity, the selection is cleared and a full rebind redraws any highlighted
            // item as unselected.
            if(wallpaperEntity==null){
                adapter.setSelectedPosition(Color.parseColor("#000000"))
            } else {
                adapter.selectedPosition = -1
                adapter.notifyDataSetChanged()
            }
            rvColorList.adapter = adapter
            rvColorList.addItemDecoration(SpacingDecoration(4, 0, 4, 0))
            tvTitleComponent.text = getString(R.string.watch_size)
            val paddingInPx = AppUtils.dpFloatToPx(2.5f)
            AppUtils.setSampleHtmlText(binding().tvDate)

            // Both params stay empty unless the shape is CIRCLE, where they are anchored to the
            // preview and to tvDate and then handed to PreviewCallback.
            val compactLp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val prectangle = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            when (wallpaperType) {
                ShapeType.CIRCLE -> {
                    AppUtils.setVisible(imgBorderCircle)
                    compactLp.apply{
                        endToEnd = binding().imgPreview.id
                        topToTop = binding().imgPreview.id

                    }
                    prectangle.apply {
                        endToEnd = binding().tvDate.id
                        topToBottom = binding().tvDate.id
                    }
                    // A 0x0 size, with all four sides constrained to the container, makes the
                    // preview a match-constraint view. Its width becomes 56.753% of the container
                    // and the 1:1 ratio sets its height to that width. For example, a 1000 px
                    // container gives a preview of about 567 by 567 px.
                    val layoutParams = ConstraintLayout.LayoutParams(0, 0)
                        layoutParams.apply{
                            topToTop = binding().flWallpaperContainer.id
                            bottomToBottom = binding().flWallpaperContainer.id
                            startToStart = binding().flWallpaperContainer.id
                            endToEnd = binding().flWallpaperContainer.id
                            matchConstraintPercentWidth = 0.56753f
                            dimensionRatio = "1:1"
                            setMargins(0,0,0,0)
                        }
                    android.support.v4.media.session.b_2.M(
                        imgPreview,
                        PreviewCallback(this, this@DrawWallpaperActivity, compactLp, prectangle, 0)
                    )
                    // Assigned after the callback is registered. The preview only takes these
                    // circle params here, once the CIRCLE case is chosen.
                    imgPreview.layoutParams = layoutParams
                }
                ShapeType.SQUARE -> {
                    AppUtils.setVisible(imgBorderSquare)
                    // Uses the system display metrics rather than the activity's resources, so the
                    // radius follows the full screen width.
                    val displayMetrics = Resources.getSystem().displayMetrics
                    // The corner radius grows by 34 px for each 375 px of screen width. For
                    // example, 1080 px gives 1080 / 375 * 34 = 97.92. With a paddingInPx of 7.5,
                    // that becomes 90.42, which is truncated to a 90 px radius. The SQUARE branch
                    // leaves the preview's layout params as they are.
                    val cornerRadius = (displayMetrics.widthPixels / 375f) * 34
                    AppUtils.applyRoundedOutline(
                        radiusPx = (cornerRadius - paddingInPx).toInt(),
                        imgPreview
                    )
                }
                else -> {
                    AppUtils.setVisible(imgBorder)
                    // Width is 62.43% of the container and the ratio sets width:height to
                    // 0.828767:1. For example, a 1000 px container gives about 624 px wide by 753
                    // px tall. These params are handed to MultiCallback instead of being set on
                    // the view here.
                    val layoutParams = ConstraintLayout.LayoutParams(0, 0)
                    layoutParams.apply {
                        topToTop = binding().flWallpaperContainer.id
                        bottomToBottom = binding().flWallpaperContainer.id
                        startToStart = binding().flWallpaperContainer.id
                        endToEnd = binding().flWallpaperContainer.id
                        matchConstraintPercentWidth = 0.6243f
                        dimensionRatio = "0.828767:1"
                    }
                    android.support.v4.media.session.b_2.M(imgPreview, MultiCallback(1, layoutParams, this))

                    // Run the width callback once the preview has been measured.
                    val widthCallback = PreviewWidthCallback(this, 2)
                    // A width of 0 means the preview has not been laid out yet, so the callback
                    // waits for layout. Otherwise the callback gets the current width straight
                    // away.
                    if (imgPreview.width == 0) {
                        imgPreview.viewTreeObserver.addOnGlobalLayoutListener(
                            ViewWidthListener(imgPreview, 1, widthCallback)
                        )
                    } else {
                        widthCallback.invoke(imgPreview.width)
                    }

                }
            }

            wallpaperEntity?.let {
                val wallpaperModel = it.model
                if (wallpaperModel is DrawWallpaperModel) {
                    // A signature built from the current time gives each load a new cache key.
                    // Glide therefore reads the file at pathBg again instead of reusing a cached
                    // image for the same path.
                    com.bumptech.glide.Glide.with(this@DrawWallpaperActivity)
                        .load(wallpaperModel.pathBg)
                        .signature(com.bumptech.glide.signature.ObjectKey(System.currentTimeMillis()))
                        .into(WallpaperImageTarget(this@DrawWallpaperActivity, 1))

                }



            }
            // Registers this activity as the preview's WallpaperCallback. This is how
            // onRedoUndoChanged receives the preview's redo and undo values.
            imgPreview.setOnClick(this@DrawWallpaperActivity)
        }
        // Logged on every updateUi call, after the preview and list are set up.
        AnalyticsLogger.logEvent(this@DrawWallpaperActivity,"View_Draw_Watch")

    }
    /**
     * The callback delivers redo first, while updateUndoRedoIcons takes undo first. Swapping the
     * arguments here keeps each value on its own icon.
     */
    override fun onRedoUndoChanged(redo: Int, undo: Int) {
        updateUndoRedoIcons(undo, redo)
    }

    fun updateUndoRedoIcons(canUndo: Int, canRedo: Int) {
        binding().apply {
            AppUtils.setEnabledAlpha(imgUndo, canUndo)
            AppUtils.setEnabledAlpha(imgRedo, canRedo)
        }
    }

}
