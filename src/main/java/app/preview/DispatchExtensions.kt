package app.preview

import android.animation.AnimatorSet
import android.view.View
import app.databinding.ButtonPreviewBinding
import app.databinding.ButtonPreviewBinding1
import app.databinding.CreateWallpaperBinding
import app.databinding.ItemWatchRectangleBinding
import app.databinding.SearchCategoryBinding
import app.home.QrCodeEditFragment
import app.home.preview.AddItemHolder
import com.calteren.watchface.customview.sticker.Sticker
import com.github.clans.fab.FloatingActionMenu
import com.calteren.watchface.customview.sticker.StickerView
import com.calteren.watchface.data.model.ItemFilterModel
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.dalnerel.shareddata.model.TimePosition
import databinding.ViewWatchPreviewBinding

// Members that SwitchClickListener and ViewClickDispatcher call under other names than their
// owners give them.

/** The create screen's preview and its bottom menu. */
val CreateWallpaperBinding.watchPreview get() = ctlMain
val CreateWallpaperBinding.bottomMenu get() = menuContainer

/** The sticker layer of a watch preview. */
val ViewWatchPreviewBinding.sticker get() = stickerView

/** The sticker that shows the selection border. */
var StickerView.selectedSticker: Sticker?
    get() = handlingSticker
    set(value) {
        handlingSticker = value
    }

/** The time position the create screen's preview shows; setting it lays the preview out again. */
var CreateNewWallpaperActivity.timePosition: TimePosition
    get() = binding.ctlMain.timePosition
    set(value) = binding.ctlMain.layoutForPosition(value)

/** The background picked in the menu, and the one kept: setting it draws it on the preview. */
val CreateNewWallpaperActivity.currentBackground: Any? get() = selectedBg
var CreateNewWallpaperActivity.savedBackground: Any?
    get() = selectedBg
    set(value) {
        value?.let { binding.ctlMain.setBackground(it) }
    }

/** The widgets added in the menu. */
val CreateNewWallpaperActivity.addedWidgets get() = items

/** The filter picked in the menu, and the one kept. */
val CreateNewWallpaperActivity.currentFilter: ItemFilterModel? get() = selectedFilter
var CreateNewWallpaperActivity.savedFilter: ItemFilterModel?
    get() = selectedFilter
    set(value) {
        selectedFilter = value
    }

/** The apply buttons: WatchPreviewFragment's btnApply, HomePreviewFragment's btnNext. */
val ButtonPreviewBinding.actionButton: View get() = btnApply
val ButtonPreviewBinding1.actionButton: View get() = btnNext

/** The rectangle preview's save button. */
val ItemWatchRectangleBinding.button: View get() = positionBtn

/** The search field that the clear button empties. */
val SearchCategoryBinding.searchInput get() = edtSearch

/** The QR model being edited; SwitchClickListener 10 saves only while there is one. */
val QrCodeEditFragment.qrContent get() = qrModel

/** The row that AddItemHolder wraps, under the name the other holders give it. */
val AddItemHolder.binding get() = item

/** The clans menu's public state under the names ViewClickDispatcher's toggle uses. */
val FloatingActionMenu.toggleAnimated get() = isAnimated
val FloatingActionMenu.opened get() = isOpened
val FloatingActionMenu.iconAnimated get() = isIconAnimated
val FloatingActionMenu.iconToggleSet: AnimatorSet? get() = iconToggleAnimatorSet
val FloatingActionMenu.itemAnimationDelay get() = animationDelayPerItem
