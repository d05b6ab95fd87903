/*
 * Shows the user's wallpapers in a grid and reloads them when the watch shape changes. The
 * "type_custom" argument read in onCreate picks one of three view-model loaders (DOWNLOAD, CUSTOM,
 * FAVOURITE), and the shape saved in preferences picks which of two adapters the RecyclerView
 * uses. Loaded lists come back through the view model's customWallpapers LiveData and are passed
 * to PreviewUiCallback. The ACTION_UPDATE_WATCH_SHAPE event from the event bus stores the new
 * shape in the view model and runs the same loader again, so the list follows the new shape.
 */
package app.home

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.listener.MenuToggleListener
import com.calteren.watchface.databinding.FragmentChildCustomBinding
import decoration.SpacingDecoration
import logging.LogUtil
import presenter.WallpaperCreatePresenter
import app.home.preview.CustomWallpaperAdapter
import app.data.Resource
import app.home2.HomeViewModel
import app.preview.PreviewUiCallback
import app.storage.ActionMessage
import app.storage.PreferenceStore
import app.storage.ShapeType
import com.calteren.watchface.data.model.CustomWallpaperEntity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.AppUtils

@AndroidEntryPoint
class CustomWallpaperFragment : DataBindingHiltFragment<FragmentChildCustomBinding>() {
    /**
     * Filled in by Hilt field injection, so it can be read in onViewInflated but not in a
     * constructor or property initializer.
     */
    @Inject
    lateinit var preferenceHelper: PreferenceStore
    
    /**
     * Both adapters are public and nullable because DeleteWallpaperAction edits their item lists
     * directly; they stay null until onViewInflated runs.
     */
    var circleAdapter: CustomWallpaperAdapter? = null
    var rectangleAdapter: CustomWallpaperAdapter? = null
    
    val viewModel: HomeViewModel by viewModels()
    private var type: String? = "CUSTOM"

    override fun getLayoutId(): Int = 2131624034

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, this sets type to null instead of "CUSTOM", and then no
        // branch in setupData or the shape handler matches, so nothing loads.
        type = arguments?.getString("type_custom", "CUSTOM")
    }

    override fun onViewInflated() {
        activity?.let { AnalyticsLogger.logEvent(it, "View_My_Watch_Custom") }
        
        // Both adapters are built each time the view is inflated, but only the one matching the
        // saved shape is attached below.
        circleAdapter = CustomWallpaperAdapter(WallpaperCreatePresenter(this, 9))
        rectangleAdapter = CustomWallpaperAdapter(LogUtil(this))
        
        binding.apply {
            // Only ShapeType.CIRCLE picks the circle adapter; every other saved shape gets the
            // rectangle adapter.
            val adapter = if (preferenceHelper.watchShape == ShapeType.CIRCLE) {
                circleAdapter?.obtainAdapter()
            } else {
                rectangleAdapter?.obtainAdapter()
            }
            
            rvWallpapers.adapter = adapter
            // One converted value is used for all four sides, so each item gets the same gap on
            // every edge.
            val spacing = AppUtils.dpToPx(4)
            rvWallpapers.addItemDecoration(SpacingDecoration(spacing, spacing, spacing, spacing))
            
            // Copies the shape held by the view model into the circle adapter and redraws its
            // rows, so the circle adapter shows the view model's current shape.
            circleAdapter?.apply {
                shape = viewModel.currentShape
                notifyItemsChanged()
            }
            
            fabMenu.setClosedOnTouchOutside(true)
            fabMenu.setOnMenuToggleListener(MenuToggleListener(2, this, this@CustomWallpaperFragment))
        }
    }

    override fun setupData() {
        // Any type other than the three listed loads nothing.
        when (type) {
            "DOWNLOAD" -> viewModel.loadDownloads()
            "CUSTOM" -> viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.fetchCustomWallpapers() }
            "FAVOURITE" -> viewModel.loadFavourites()
        }
    }

    override fun onBindingReady() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed even
        // if the fragment lives on; each list is wrapped as a success Resource.
        viewModel.customWallpapers.observe(viewLifecycleOwner) { PreviewUiCallback(this, 8).invoke(Resource.success(it)) }
    }

    override fun setupListeners() {
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the view model and views can be touched here
     * without switching threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsBusListener(action: ActionMessage) {
        val payload = action.payload
        when (action.action) {
            "ACTION_CUSTOM_AUTO_UPDATE" -> {
                payload is CustomWallpaperEntity
            }
            "ACTION_UPDATE_WATCH_SHAPE" -> {
                // A payload that is not a ShapeType is ignored, and the shape stays as it was.
                if (payload is ShapeType) {
                    viewModel.currentShape = payload
                    // Repeats the dispatch in setupData so the reload uses the same source as the
                    // first load.
                    when (type) {
                        "DOWNLOAD" -> viewModel.loadDownloads()
                        "CUSTOM" -> viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.fetchCustomWallpapers() }
                        "FAVOURITE" -> viewModel.loadFavourites()
                    }
                }
            }
            "ACTION_HIDE_IN_APP_BTN" -> {
            }
        }
    }
}
