package app.home

import android.graphics.Bitmap
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TodoColorsAdapter
import app.adapter.TodoThumbnailAdapter
import com.calteren.watchface.databinding.ApplyButtonBinding
import androidx.viewbinding.ViewBindings
import util.AppUtils
import decoration.SpacingDecoration
import util.ImageLoader
import app.listener.CheckedChangeListener
import app.preview.SwitchClickListener
import app.storage.BlurBgMode
import app.storage.PreferenceStore
import com.calteren.watchface.R
import com.calteren.watchface.customview.WatchPreviewView
import com.calteren.watchface.data.model.ItemTodoModel
import com.calteren.watchface.data.model.TodoPreviewModel
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import javax.inject.Inject

class TodoBackgroundFragment : HiltViewBindingFragment<ApplyButtonBinding>() {
    /**
     * Null when the argument is missing or can't be read; both adapter callbacks then do nothing.
     */
    var todoModel: ItemTodoModel? = null

    /**
     * Current background photo path. imageApply overwrites it for callbacks of kind other than 0
     * or 1.
     */
    var pathImageBg: String? = null

    @Inject
    lateinit var preferenceHelper: PreferenceStore

    private val modeAdapter by lazy {
        TodoColorsAdapter { color ->
            todoModel?.let { model ->
                preferenceHelper.putValue(color, "BLUR_TODO_BG_COLOR")
                binding.tbBackgroundFragment.setModel(TodoPreviewModel(model))
            }
        }
    }

    /**
     * A thumbnail pick writes its URL under BLUR_TODO_BG_URL directly through the
     * SharedPreferences editor, then resets the preview the same way as a colour pick.
     */
    private val thumbnailAdapter by lazy {
        TodoThumbnailAdapter { url ->
            todoModel?.let { model ->
                preferenceHelper.preferences.edit().putString("BLUR_TODO_BG_URL", url).apply()
                binding.tbBackgroundFragment.setModel(TodoPreviewModel(model))
            }
        }
    }

    override fun createBinding(container: ViewGroup?): ApplyButtonBinding {
        val view = layoutInflater.inflate(2131624043, container, false)
        var id = 2131427531
        // Look up every required child; the first missing one is reported by its id
        run {
            val btnBack = ViewBindings.findChildViewById<View>(view, id) as ImageButton? ?: return@run
            id = 2131427532
            val btnClearText = ViewBindings.findChildViewById<View>(view, id) as ImageButton? ?: return@run
            id = 2131427535
            val btnDone = ViewBindings.findChildViewById<View>(view, id) as ImageButton? ?: return@run
            id = 2131427674
            val dividerTop = ViewBindings.findChildViewById<View>(view, id) as View? ?: return@run
            id = 2131427900
            val dividerBottom = ViewBindings.findChildViewById<View>(view, id) as View? ?: return@run
            id = 2131428301
            val rvColor = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = 2131428309
            val rvThumbnail = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = 2131428350
            val sliderOpacity = ViewBindings.findChildViewById<View>(view, id) as Slider? ?: return@run
            id = 2131428386
            val switchGradient = ViewBindings.findChildViewById<View>(view, id) as SwitchCompat? ?: return@run
            id = 2131428393
            val tabBackground = ViewBindings.findChildViewById<View>(view, id) as TabLayout? ?: return@run
            id = 2131428394
            val tabLayoutTodoModeContainer =
                ViewBindings.findChildViewById<View>(view, id) as FrameLayout? ?: return@run
            id = 2131428456
            // These four TextViews are required to exist but are not kept in the binding.
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131428475
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131428490
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131428528
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131428571
            val tbBackgroundFragment =
                ViewBindings.findChildViewById<View>(view, id) as WatchPreviewView? ?: return@run
            id = 2131428572
            val rootLayout = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            return ApplyButtonBinding(
                view as ConstraintLayout,
                btnBack,
                btnClearText,
                btnDone,
                dividerTop,
                dividerBottom,
                rvColor,
                rvThumbnail,
                sliderOpacity,
                switchGradient,
                tabBackground,
                tabLayoutTodoModeContainer,
                tbBackgroundFragment,
                rootLayout
            )
        }
        // id still points at the lookup that failed, since it is advanced only after each
        // successful find.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAfterCreate() {
        todoModel = arguments?.let {
            val parcelable: Parcelable? = try {
                if (android.support.v4.media.session.b_2.L()) {
                    AppUtils.getParcelableCompat(it, "EXTRA_TODO_MODEL") as Parcelable?
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("EXTRA_TODO_MODEL") as? ItemTodoModel
                }
            } catch (e: Exception) {
                null
            }
            parcelable as ItemTodoModel?
        }
    }

    override fun setupViews() {
        binding.btnBack.setOnClickListener {
            execute(ACTION_BACK, null)
        }
        binding.rootLayout.setOnClickListener(
            SwitchClickListener(11, binding, this)
        )
        binding.btnDone.setOnClickListener {
            // A taskList of 11 selects ACTION_CHANGE_TEXT_BG. Any other value, or a null model,
            // selects ACTION_COMPLETE, because null == 11 is false.
            execute(if (todoModel?.taskList == 11) ACTION_CHANGE_TEXT_BG else ACTION_COMPLETE, null)
        }
        // Changes the photo: permission, then the crop sheet on pathImageBg (ViewModelCallback 1).
        binding.btnClearText.setOnClickListener(OpenClickListener(this, 1))
    }

    override fun setupData() {
        binding.run {
            pathImageBg = todoModel?.getPathImageBg()
            todoModel?.let { todo ->
                val todoModel = TodoPreviewModel(todo)
                tbBackgroundFragment.setModel(todoModel)
                context?.let { ctx ->
                    // The blur layer takes the average colour of the background image.
                    android.support.v4.media.session.b_2.S(ctx, todo.getPathImageBg()) { image ->
                        val color = Bitmap.createScaledBitmap(image, 1, 1, true).getPixel(0, 0)
                        tbBackgroundFragment.binding.todoItem.bgLayout.setBackgroundColor(color)
                    }
                }
                rvColor.adapter = modeAdapter
                rvColor.addItemDecoration(SpacingDecoration(4, 0, 4, 0))
                rvThumbnail.adapter = thumbnailAdapter
                rvThumbnail.addItemDecoration(SpacingDecoration(12, 0, 12, 0))
                // Opacity falls back to DEFAULT_ALPHA when nothing has been saved. The slider's
                // value is also written straight to the blur layer's alpha, so the preview matches
                // before the first drag.
                val alphaValue =
                    preferenceHelper.preferences.getFloat("BLUR_TODO_BG_ALPHA", DEFAULT_ALPHA)
                sliderOpacity.value = alphaValue
                sliderOpacity.addOnChangeListener(BlurSliderListener(this@TodoBackgroundFragment))
                tbBackgroundFragment.binding.todoItem.bgLayout.alpha = sliderOpacity.value
                switchGradient.setOnCheckedChangeListener(
                    CheckedChangeListener(this@TodoBackgroundFragment, 2)
                )
            }

            AppUtils.setRoundedOutline(8, tabLayoutTodoModeContainer)
            // The first tab added is selected by addTab because tabCount is 0 at that point.
            // Afterwards, the tab whose label matches the saved mode is selected explicitly.
            for (label in listOf("Light", "Dark")) {
                val tab = tabBackground.newTab().apply {
                    setCustomView(R.layout.view_tab)
                    customView?.findViewById<TextView>(2131428488)?.text = label
                }
                tabBackground.addTab(tab, tabBackground.tabCount == 0)
                // The saved mode is stored as an ordinal, defaulting to
                // PreferenceStore.defaultFilter's, and looked up in BlurBgMode.values(). Its name
                // and the tab label are compared in lower case, so a label "Dark" matches an entry
                // named DARK.
                if (
                    label.lowercase(Locale.ROOT) == BlurBgMode.values()[preferenceHelper.preferences
                        .getInt("BLUR_TODO_BG_MODE", PreferenceStore.defaultFilter.ordinal)
                    ].name.lowercase(Locale.ROOT)
                ) {
                    tabBackground.selectTab(tab, true)
                    context?.let {
                        ImageLoader.load(it, tab, true)
                    }
                    // Mode ordinal 0 tints the blur layer with default_preview; any other ordinal
                    // uses background_preview.
                    binding.tbBackgroundFragment.binding.todoItem.bgLayout.backgroundTintList =
                        ContextCompat.getColorStateList(
                            binding.tbBackgroundFragment.context,
                            if (BlurBgMode.values()[preferenceHelper.preferences
                                    .getInt("BLUR_TODO_BG_MODE", PreferenceStore.defaultFilter.ordinal)
                                ].ordinal == 0
                            ) {
                                R.color.default_preview
                            } else {
                                R.color.background_preview
                            }
                        )
                }
            }

            // The listener is attached after the initial selections above, so restoring the saved
            // tab does not trigger it.
            tabBackground.addOnTabSelectedListener(
                SelectionListener(this@TodoBackgroundFragment, 1)
            )
        }
    }

    companion object {
        /**
         * Blur opacity used until the user saves one through the slider.
         */
        private const val DEFAULT_ALPHA = 0.3f
    }
}
