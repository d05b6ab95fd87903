/*
 * Edits the content, colour and typeface of a text item in a dialog. showInputDialog stores the
 * target TextAction in a companion field. It passes the text and colour as arguments and sets the
 * typeface as a property. onAfterCreate reads those arguments. setupData then loads a fallback
 * font, fills the colour and font lists, marks the font equal to the current typeface, and runs
 * the selection callback on it. TypefaceSelectedCallback and this fragment share the companion's
 * CenterScrollHelper, so scrolling always acts on the list of the fragment that last ran
 * setupData.
 */
package app.home

import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsLogger
import ui.PermissionFragment
import app.bridge.TaggedWrapper
import app.databinding.TextEditBinding
import app.home.preview.WallpaperAdapter
import app.home.preview.SelectionAdapter
import app.preview.PreviewUiCallback
import decoration.SpacingDecoration
import app.widget.CenterScrollHelper
import app.widget.LinearSpacingHelper
import com.calteren.watchface.R
import actions.TextAction
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

class TextEditFragment : PermissionFragment<TextEditBinding>() {

    /**
     * Set by showInputDialog before the dialog is shown. If it is still null, setupData loads the
     * bundled fonts/inter_regular.ttf asset.
     */
    var typeface: Typeface? = null
    /**
     * Used as-is when the arguments lack EXTRA_DEF_VALUE. defaultColor likewise stays white
     * without EXTRA_DEF_COLOR.
     */
    var defaultText = ""
    var defaultColor = Color.WHITE
    private val colorAdapter = WallpaperAdapter(false, TaggedWrapper(this, 13))
    /**
     * The TypefaceSelectedCallback is called with a position and a typeface when a font is chosen.
     * setupData also calls it directly, through fontAdapter.items, to apply the starting font.
     */
    private val fontAdapter = SelectionAdapter(
        TypefaceSelectedCallback(
            this
        ),
        PreviewUiCallback(
            this,
            5
        )
    )

    override fun onAfterCreate() {
        // The two-argument getString already returns defaultText for a missing key or null value.
        // The elvis only covers the case of no arguments at all.
        defaultText =
            arguments?.getString("EXTRA_DEF_VALUE", defaultText) ?: defaultText
        arguments?.let {
            defaultColor = it.getInt("EXTRA_DEF_COLOR", defaultColor)
        }
    }

    override fun setupViews() {
        binding.run {
            btnNext.setOnClickListener(
                ActionClickListener(this@TextEditFragment, 1)
            )
            btnClose.setOnClickListener(
                ActionClickListener(this@TextEditFragment, 0)
            )
            editText.addTextChangedListener(
                EmptyTextWatcher()
            )
            textView.setOnClickListener(
                ActionClickListener(this@TextEditFragment, 2)
            )
            incPhotoCorners.setOnClickListener(
                ActionClickListener(this@TextEditFragment, 3)
            )
        }
    }

    override fun getTheme(): Int = R.style.AppTheme

    override fun setupData() {
        // recyclerHelper lives in the companion, so it outlives this fragment and ends up pointing
        // at whichever fragment ran setupData last.
        recyclerHelper.onPositionScrollSelected = this
        context?.let {
            // createFromAsset throws for a missing or unreadable asset. The exception is only
            // printed and typeface stays null, which skips the font matching below.
            try {
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(it.assets, "fonts/inter_regular.ttf")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.incPhotoCorners.setBackgroundColor(it.getColor(R.color.text_edit_background))
        }

        binding.editText.requestFocus()
        colorAdapter.setSelectedPosition(defaultColor)
        binding.rcColor.adapter = colorAdapter
        binding.rcColor.addItemDecoration(SpacingDecoration(4, 0, 4, 0))
        binding.rcFonts.addItemDecoration(
            LinearSpacingHelper().also {
                it.startOffset = -1
                it.endOffset = -1
            }
        )

        // Attached to rcFonts before its adapter is set, so TypefaceSelectedCallback can find this
        // RecyclerView through recyclerHelper.
        recyclerHelper.attach(binding.rcFonts)
        binding.rcFonts.adapter = fontAdapter

        binding.editText.setText(defaultText)
        binding.editText.setTextColor(defaultColor)

        context?.let {
            val currentTypeface = typeface
            val assetManager = it.assets
            if (currentTypeface != null) {
                // Each font path is loaded again and compared with the current typeface. When
                // several paths match, the last match wins, and lastIndexOf gives the last
                // position of a path that is listed twice.
                val fonts = fontAdapter.fonts as List<String>
                for (font in fonts) {
                    val newTypeface = Typeface.createFromAsset(
                        assetManager,
                        font
                    )
                    if (currentTypeface == newTypeface) {
                        fontAdapter.selectedPosition = fonts.lastIndexOf(font)
                    }
                }
                // Redraws the selected row and then runs the selection callback, which scrolls
                // that row and applies the typeface to editText. With no match, selectedPosition
                // keeps the adapter's earlier value.
                fontAdapter.notifyItemChanged(fontAdapter.selectedPosition)
                (fontAdapter.items as TypefaceSelectedCallback).invoke(
                    fontAdapter.selectedPosition,
                    currentTypeface
                )
            }
            AnalyticsLogger.logEvent(
                it,
                "View_Add_Text"
            )
        }
    }

    override fun createBinding(parent: ViewGroup?): TextEditBinding {
        val view = layoutInflater.inflate(
            R.layout.fragment_text_edit,
            parent,
            false
        )
        // id names the view being looked up, so the exception reports the first required view that
        // is missing. constraintLayout is only checked, not kept.
        var id = R.id.btnClose
        val close = ViewBindings.findChildViewById<ImageButton>(view, id)
        if (close != null) {
            id = R.id.btnNext
            val next = ViewBindings.findChildViewById<ImageButton>(view, id)
            if (next != null) {
                id = R.id.constraintLayout
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                    id = R.id.editText
                    val editText = ViewBindings.findChildViewById<EditText>(view, id)
                    if (editText != null) {
                        id = R.id.incPhotoCorners
                        val image = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (image != null) {
                            id = R.id.rc_color
                            val rcColor = ViewBindings.findChildViewById<RecyclerView>(view, id)
                            if (rcColor != null) {
                                id = R.id.rc_fonts
                                val rcFonts = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                if (rcFonts != null) {
                                    id = R.id.textView
                                    val textView = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (textView != null) {
                                        return TextEditBinding(
                                            view as ConstraintLayout,
                                            close,
                                            next,
                                            editText,
                                            image,
                                            rcColor,
                                            rcFonts,
                                            textView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: "
                    + view.resources.getResourceName(id)
        )
    }

    companion object {
        /**
         * One instance is shared by every TextEditFragment and by TypefaceSelectedCallback.
         */
        val recyclerHelper = CenterScrollHelper()

        /**
         * What the editor writes to on Next: type 0 adds a text sticker to the create screen's
         * preview (value: its binding), 1 and others edit the selected one of a preview view.
         */
        var sTextPreviewHolder: TextAction? = null

        /** Opens the editor with a text, its colour and typeface, for the preview in holder. */
        fun showInputDialog(activity: FragmentActivity, text: String, color: Int, typeface: Typeface?, holder: TextAction) {
            // Held in a static field rather than in the arguments, so the next call replaces it
            // and it is not part of the fragment's saved arguments.
            sTextPreviewHolder = holder
            TextEditFragment().apply {
                // The typeface is a plain property, not an argument. A fragment recreated from
                // saved state therefore starts with null and setupData loads the fallback font.
                this.typeface = typeface
                arguments = Bundle().apply {
                    putString("EXTRA_DEF_VALUE", text)
                    putInt("EXTRA_DEF_COLOR", color)
                }
            }.show(activity.supportFragmentManager, null)
        }
    }
}
