/*
 * Routes clicks from many views to many targets, where the action number chosen at construction
 * decides both how the untyped target is cast and what is done with it. Most actions dismiss a
 * dialog fragment, clear a text field or open the image loader from a view holder's context;
 * others change the player's track selection, switch a password mask, open the complication
 * settings sheet or expand a floating action menu. Every branch casts target without checking, so
 * pairing an action with the wrong target type throws a ClassCastException at click time.
 */
package app.preview

import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.calteren.watchface.customview.BottomMenuCreateLayout
import com.calteren.watchface.customview.floatingmenu.FloatingActionButton
import com.calteren.watchface.customview.floatingmenu.FloatingActionMenu
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.calteren.watchface.ui.activity.MainActivity
import com.calteren.watchface.widget.WidgetSelectedActivity
import app.home.ActionDialogFragment
import app.home.CategoryGridFragment
import app.home.WatchPreviewFragment
import app.home.HomePreviewFragment
import app.home.QrCodeHelpFragment
import app.home.InstallGuideFragment
import app.home.ComplicationSettingsFragment
import app.home.SearchCategoryFragment
import app.home.preview.AddItemHolder
import app.home.preview.ItemViewHolder
import app.home.preview.PlaceholderViewHolder
import app.databinding.SearchCategoryBinding
import app.dialog.SimpleDialog
import app.floatingmenu.MenuItemAnimationRunnable
import app.floatingmenu.MenuStateRunnable
import app.image.ImageLoader
import app.player.VideoPlayer
import app.player.controls.VideoPlayerControls
import app.player.tracks.TrackParametersBuilder
import app.player.tracks.TrackParameters
import app.player.ui.PanelAnimationHelper
import app.player.ui.PlayerControlPanel
import app.player.ui.SettingsItemHolder
import app.player.ui.TrackOptionsAdapter
import app.textfield.ClearTextHandler
import app.textfield.DropdownMenuHandler
import app.textfield.PasswordToggleHandler

/** Shared click listener; [action] selects what is done with [target]. */
class ViewClickDispatcher(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    /**
     * The clicked view is used only by actions 14, 19 and 24, and 19 and 24 require it to be
     * non-null.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> { (target as CreateNewWallpaperActivity).applySelectedMode(); Unit }

            // Actions 1 to 3 do the same for three view-holder types: the holder's root must be a
            // ConstraintLayout, whose context is passed to the image loader.
            1 -> { ImageLoader.open(((target as ItemViewHolder).binding.root as ConstraintLayout).context); Unit }

            2 -> { ImageLoader.open(((target as PlaceholderViewHolder).binding.root as ConstraintLayout).context); Unit }

            3 -> { ImageLoader.open(((target as AddItemHolder).binding.root as ConstraintLayout).context); Unit }

            // Actions 4 to 9, 11 and 12 only close their dialog fragment or dialog.
            4 -> { (target as CategoryGridFragment).dismiss(); }

            5 -> { (target as ActionDialogFragment).dismiss(); }

            6 -> { (target as WatchPreviewFragment).dismiss(); }

            7 -> { (target as HomePreviewFragment).dismiss(); }

            8 -> { (target as QrCodeHelpFragment).dismiss(); }

            9 -> { (target as InstallGuideFragment).dismiss(); }

            // Empties the search field in place through its editable text rather than replacing
            // the text.
            10 -> { (target as SearchCategoryBinding).searchInput.text.clear(); }

            11 -> { (target as SearchCategoryFragment).dismiss(); }

            12 -> { (target as SimpleDialog).dismiss(); }

            // Starts the main activity and finishes the widget selection screen, so it is removed
            // from the back stack.
            13 -> {
                val act = target as WidgetSelectedActivity
                act.startActivity(Intent(act, MainActivity::class.java))
                act.finish()
            }

            // Passes the ad and the clicked view on unchanged.
            14 -> { MaxNativeAdView.b(target as MaxNativeAd, view) }

            15 -> { (target as com.google.android.material.datepicker.k_2).d(); }

            16 -> {
                val d = target as ClearTextHandler
                // Nothing happens when no edit text is attached; otherwise the text is cleared and
                // the icon is refreshed to match the empty field.
                d.editText?.let { it.text?.clear(); d.updateIcon() }
            }

            17 -> { (target as DropdownMenuHandler).handleIconClick(); }

            18 -> {
                val w = target as PasswordToggleHandler
                w.editText?.let { tv ->
                    val sel = tv.selectionEnd
                    val current = w.editText
                    // A PasswordTransformationMethod means the text is hidden, so removing it
                    // reveals the text; any other method is replaced by the password mask.
                    if (current?.transformationMethod is PasswordTransformationMethod) {
                        w.editText.transformationMethod = null
                    } else {
                        w.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (sel >= 0) w.editText.setSelection(sel)
                    w.updateIcon()
                }
            }

            // Because of type erasure any Function1 passes this cast; the clicked view must be
            // non-null when it is invoked.
            19 -> { (target as Function1<View, Unit>).invoke(view!!); }

            20 -> { PlayerControlPanel.onPanelClick(target as PlayerControlPanel); }

            // Only acts when a player exists and reports command 29 as available; it rebuilds the
            // current track parameters with overrides of type 1 cleared and type 1 enabled,
            // applies them, updates a settings description and closes the popup. Otherwise the
            // click does nothing.
            21 -> {
                val fg = target as TrackOptionsAdapter
                val p0 = fg.controlPanel
                p0.player.let { player ->
                    if (player != null && (player as VideoPlayerControls).isCommandAvailable(29)) {
                        val bldr = TrackParametersBuilder((p0.player as VideoPlayer).currentTrackParameters())
                        bldr.clearOverridesOfType(1)
                        bldr.enableTrackType(1)
                        (p0.player as VideoPlayer).applyTrackParameters(TrackParameters(bldr))
                        // Description index 1 is the settings row that action 22 maps to the
                        // audio-track list.
                        p0.settingsAdapter.descriptions[1] = p0.resources.getString(2132017401)
                        p0.settingsPopup.dismiss()
                    }
                }
            }

            // Row 0 opens the playback-speed list and row 1 the audio-track list, both anchored at
            // anchorView; any other position, including RecyclerView's NO_POSITION of -1 for a
            // detached holder, just closes the settings popup.
            22 -> {
                val vh = target as SettingsItemHolder
                val pos = vh.adapterPosition
                val ctrl = vh.controlPanel
                val tv = ctrl.anchorView
                when (pos) {
                    0 -> ctrl.showPopup(ctrl.playbackSpeedAdapter, tv)
                    1 -> ctrl.showPopup(ctrl.audioTrackAdapter, tv)
                    else -> ctrl.settingsPopup.dismiss()
                }
            }

            // Works like action 21 under the same player and command check, but clears overrides
            // of type 3 and sets ignoredTextFlags to -3, then closes the popup without changing
            // any description.
            23 -> {
                val fg = target as TrackOptionsAdapter
                val p0 = fg.controlPanel
                p0.player.let { player ->
                    if (player != null && (player as VideoPlayerControls).isCommandAvailable(29)) {
                        val bldr = TrackParametersBuilder((p0.player as VideoPlayer).currentTrackParameters())
                        bldr.clearOverridesOfType(3)
                        bldr.ignoredTextFlags = -3
                        (p0.player as VideoPlayer).applyTrackParameters(TrackParameters(bldr))
                        p0.settingsPopup.dismiss()
                    }
                }
            }

            24 -> {
                val p = target as PanelAnimationHelper
                // Every click first counts as user interaction; then one view id starts the show
                // animator, another starts the hide animator, and any other id starts neither.
                p.onUserInteraction()
                if (view!!.id == 2131427729) p.showAnimator.start()
                else if (view.id == 2131427728) p.hideAnimator.start()
            }

            25 -> {
                val fg = target as BottomMenuCreateLayout
                val act = fg.activity
                val wp = fg.createListener
                // Without an activity no sheet is shown; otherwise the create listener is handed
                // over through the static sharedInstance field, set before show, while the
                // arguments Bundle stays empty.
                if (act != null) {
                    ComplicationSettingsFragment().also { frag ->
                        ComplicationSettingsFragment.sharedInstance = wp
                        frag.arguments = Bundle()
                        frag.show(act.supportFragmentManager, null)
                    }
                }
            }

            26 -> {
                val fab = target as FloatingActionButton
                // Forwards the click to the button's own listener, and does nothing when none is
                // set.
                fab.clickListener?.onClick(fab)
            }

            else -> {
                // Any other action treats the target as a floating action menu and toggles it: an
                // open menu closes using the toggleAnimated flag, and a closed one opens with
                // staggered button animations.
                val menu = target as FloatingActionMenu
                val expanded = menu.toggleAnimated
                if (menu.opened) {
                    menu.close(expanded)
                } else if (!menu.opened) {
                    if (menu.openAnimationMode != 0) menu.openAnimation.start()
                    if (menu.iconAnimated) {
                        // A prepared toggle animator set is preferred; without one, the close
                        // animation is cancelled before the open one starts so the two do not run
                        // at once.
                        menu.iconToggleSet?.start() ?: run {
                            menu.iconCloseAnimation.cancel(); menu.iconOpenAnimation.start()
                        }
                    }
                    menu.menuOpening = true
                    var delay = 0; var visible = 0
                    val h = menu.animationHandler
                    // Show the visible buttons one after another, starting from the last child
                    for (i in menu.childCount - 1 downTo 0) {
                        val child = menu.getChildAt(i)
                        // Visibility 8 is View.GONE, so gone buttons are neither counted nor given
                        // a delay slot.
                        if (child is FloatingActionButton && child.visibility != 8) {
                            visible++
                            val fab = child
                            // Each visible button's animation is posted delay milliseconds later,
                            // growing by itemAnimationDelay: with a delay of 50 and three visible
                            // buttons they start at 0, 50 and 100 ms.
                            h.postDelayed(MenuItemAnimationRunnable(menu, fab, expanded, 1), delay.toLong())
                            delay += menu.itemAnimationDelay
                        }
                    }
                    // The state runnable runs one step after the last button: with three visible
                    // buttons and a delay of 50 it is posted at (3 + 1) × 50 = 200 ms.
                    h.postDelayed(MenuStateRunnable(menu, 1), (visible + 1).toLong() * menu.itemAnimationDelay)
                }
            }
        }
    }
}
