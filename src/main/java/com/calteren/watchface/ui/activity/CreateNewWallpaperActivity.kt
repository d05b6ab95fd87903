/*
 * Editor screen for a custom wallpaper entity that arrives in the EXTRA_DEF_MODEL intent extra.
 * initData reads that entity, takes startTime from its id and takes the clock position from its
 * CreateWallpaperModel. initView loads the model's background image into the canvas and wires the
 * sliding menu. initListener handles the done, cancel and bottom-navigation taps. Back presses go
 * through applySelectedMode: with the menu fully open, back restores the current mode's setting
 * and collapses the menu, and otherwise the screen closes. Done and cancel both finish with
 * RESULT_OK but put different extras in the result.
 */
package com.calteren.watchface.ui.activity

import app.analytics.AnalyticsLogger
import app.preview.CreateWallpaperCoroutine
import app.preview.applyFilter
import app.preview.clearStickers
import app.watchface.ui.StickerBackgroundType
import base.BindingActivity
import databinding.CreateWallpaperBinding
import app.storage.FilterPresets
import logging.LogUtil
import app.home2.HomeViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.calteren.watchface.customview.BottomMenuCreateLayout
import com.calteren.watchface.customview.sticker.StickerView
import com.calteren.watchface.data.model.CreateWallpaperModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.ItemFilterModel
import com.dalnerel.shareddata.model.TimePosition
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CreateNewWallpaperActivity : BindingActivity<CreateWallpaperBinding>(){
    /**
     * Null when the extra is missing or unreadable; the screen then loads no background, and
     * startTime keeps the creation time.
     */
    var wmodel: CustomWallpaperEntity? = null

    override fun inflateBinding(): CreateWallpaperBinding {
        return CreateWallpaperBinding.inflate(layoutInflater)
    }
    override fun initData() {
        val entity: CustomWallpaperEntity? = intent?.let { data ->
            var parcelable: Parcelable? = null
            try {
                // When this check passes, the type-safe IntentCompat lookup is used; otherwise the
                // untyped getParcelableExtra runs, followed by a safe cast.
                parcelable = if (android.support.v4.media.session.b_2.L()) {
                    IntentCompat.getParcelableExtra(data, "EXTRA_DEF_MODEL", CustomWallpaperEntity::class.java)
                } else {
                    data.getParcelableExtra<Parcelable>("EXTRA_DEF_MODEL") as? CustomWallpaperEntity
                }
            } catch (e: Exception) {
                // An unreadable extra leaves the model empty
            }
            parcelable as CustomWallpaperEntity?
        }
        wmodel = entity

        // startTime keeps the clock value set at construction when there is no entity or its id is
        // null.
        startTime = wmodel?.id ?: startTime
        val twModel = entity?.model
        if (twModel is CreateWallpaperModel) {
            time = twModel.timePos
        }

    }

    override fun initListener() {
        with(binding) {
            btnDone.setOnClickListener { v: View ->
                CreateWallpaperCoroutine(binding, null, this@CreateNewWallpaperActivity).invokeSuspend(Unit)
                wmodel?.let { mModel -> viewModel.updateCurrent(mModel) }
                Intent().apply {
                    // The key is the literal text shown, not a class name, so a reader of this
                    // result must use exactly that string.
                    putExtra("CreateWallpaperActivity::class.simpleName", wmodel?.id)
                }.also {
                    setResult(RESULT_OK, it)
                }
                finish()
            }
            btnCancel.setOnClickListener { v: View ->
                selectedItem?.let { mItem -> viewModel.removeItem(mItem) }
                val args = Bundle()
                // On cancel, startTime goes into a Bundle, and finishWithResult stores that Bundle
                // under the same simpleName key.
                args.putLong(
                    CreateNewWallpaperActivity::class.simpleName,
                    startTime
                )
                finishWithResult(args)
            }
            bottomNavigation.setOnItemSelectedListener { item ->
                menuContainer.showMenu(item.itemId)
                // Returning true keeps the tapped item shown as selected.
                true
            }
        }
    }

    override fun initView() {
        with(binding) {
            onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    applySelectedMode()
                }
            })
            ctlMain.setLoading(false)
            menuContainer.activity = this@CreateNewWallpaperActivity
            menuContainer.interactiveListener = activityHelper
            // The navigation fades as the menu opens; for example, progress 0.25 gives alpha 0.75,
            // and a fully open menu hides it.
            menuContainer.setOnProgressListener { progress ->
                bottomNavigation.alpha = 1f - progress
            }
            wmodel?.let { mModel ->
                val model = mModel.model
                if (model is CreateWallpaperModel) {
                    // A signature of the current time gives every load a new cache key, so an
                    // image changed at the same path is reloaded, not served from cache.
                    Glide.with(this@CreateNewWallpaperActivity).asBitmap().load(model.pathBg)
                        .signature(ObjectKey(System.currentTimeMillis()))
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // The bitmap is kept so that BG mode in applySelectedMode can
                                // restore it later.
                                selectedBg = resource
                                binding.ctlMain.setBackground(resource)
                            }

                            // Nothing is kept from the placeholder, so there is nothing to
                            // release.
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                    ctlMain.setModel(wmodel)
                }
            }
            AnalyticsLogger.logEvent(this@CreateNewWallpaperActivity, "View_Create_Watch")
        }
    }
    /**
     * The result holds the given Bundle under the activity's simple name.
     */
    private fun finishWithResult(args: Bundle) {
        val intent = Intent().apply {
            putExtra(CreateNewWallpaperActivity::class.simpleName, args)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    // Restores the state of an open menu and closes it; with no menu open the screen is left
    fun applySelectedMode() {
        with(binding) {
            val stickerView: StickerView = ctlMain.binding.stickerView
            stickerView.mBorderDrawable = null
            stickerView.invalidate()
            // Only a fully open menu (progress exactly 1) counts as open; a partly opened menu
            // falls through and closes the screen.
            if (menuContainer.progress == 1f) {
                when (menuContainer.currentMode) {
                    StickerBackgroundType.TIME -> {
                        time?.let { position ->
                            ctlMain.layoutForPosition(position)
                        }
                    }
                    StickerBackgroundType.BG -> {
                        selectedBg?.let { newBackground ->
                            ctlMain.setBackground(newBackground)
                        }
                    }
                    StickerBackgroundType.STICKER -> {
                        // Launched on Main without immediate dispatch, so the work runs after this
                        // method returns, after the collapse starts, and is cancelled if the
                        // activity is destroyed.
                        lifecycleScope.launch(Dispatchers.Main) {
                            clearStickers(binding)
                        }
                    }
                    StickerBackgroundType.FILTER -> {
                        // Skipped when no filter is selected; the default is the first preset.
                        selectedFilter?.let { filter ->
                            lifecycleScope.launch(Dispatchers.Main) {
                                applyFilter(filter)
                            }
                          }
                    }

                    StickerBackgroundType.NONE -> {

                    }
                }
                menuContainer.animateCollapse()
            } else {
                finish()
            }
        }
    }

    var startTime: Long = System.currentTimeMillis()
    val viewModel: HomeViewModel by viewModels()
    private val activityHelper = LogUtil(this@CreateNewWallpaperActivity)
    var selectedBg: Any? = null
    /**
     * Null when the preset list is empty, which turns FILTER-mode restore into a no-op.
     */
    var selectedFilter: ItemFilterModel? = FilterPresets.getFilterEffects().getOrNull(0)
    private var appliedFilter: ItemFilterModel? = null
    private var selectedItem: Any? = null
    private var time: TimePosition? = null
    val items = ArrayList<Any>()
}
