/*
 * Gives TaggedWrapper's names to members of fragments, bindings, the bottom menu and
 * FilterAdapter. Each extension only forwards to the member it names and reads or writes nothing
 * else, so changing a target member changes what callers see under its alias.
 */
package app.bridge

import app.home.ColorPickerFragment
import app.home.HomePreviewFragment
import com.calteren.watchface.databinding.ButtonBinding2
import com.calteren.watchface.databinding.PreviewBinding
import android.graphics.Bitmap
import app.home.preview.FilterAdapter
import app.watchface.ui.StickerBackgroundType
import com.calteren.watchface.customview.BottomMenuCreateLayout
import com.dalnerel.shareddata.model.TimePosition
import databinding.ColorPickerBinding
import databinding.CreateWallpaperBinding

// Members that TaggedWrapper reads under other names than their classes give them.

internal fun HomePreviewFragment.requireBinding() = binding

internal fun ColorPickerFragment.requireBinding() = binding

internal val ButtonBinding2.previewLayout get() = clockPreviewHolder

internal val PreviewBinding.clockView get() = previewLive

internal val ColorPickerBinding.gradientView get() = colorBar

internal val ColorPickerBinding.colorSample get() = preview

/**
 * Reads the callback held on the fragment's companion object, which is shared, not one held on any
 * single fragment.
 */
internal val ColorPickerFragment.Companion.onColorChanged get() = colorSelectCallback

internal val CreateWallpaperBinding.bottomMenu get() = menuContainer

internal val CreateWallpaperBinding.wallpaperView get() = ctlMain

internal fun BottomMenuCreateLayout.expand() = animateExpand()

/**
 * BottomMenuCreateLayout.setMode with its defaults: the bits of mask mark the arguments left at
 * their default (null).
 */
internal fun BottomMenuCreateLayout.Companion.show(
    layout: BottomMenuCreateLayout,
    mode: StickerBackgroundType,
    timePosition: TimePosition?,
    selectedBackground: Any?,
    mask: Int,
) = layout.setMode(mode, timePosition, selectedBackground)

/**
 * A null bitmap is passed on to setPreview unchanged.
 */
internal fun FilterAdapter.setSourceBitmap(bitmap: Bitmap?) = setPreview(bitmap)

/**
 * Both the getter and the setter go to selectedFilter, so a value set here is the selection the
 * adapter itself reads.
 */
internal var FilterAdapter.selectedItem
    get() = selectedFilter
    set(value) {
        selectedFilter = value
    }
