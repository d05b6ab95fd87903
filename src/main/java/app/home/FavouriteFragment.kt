/*
 * Lists the user's favourite watch previews from the activity-scoped HomeViewModel, so other
 * fragments of the same activity share that data. setupData builds the PreviewAdapter over the
 * items list and routes taps by watch shape. onViewInflated asks the view model to load
 * favourites. onBindingReady observes the result, refills items in place and shows a placeholder
 * when the list is empty.
 */
package app.home

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsLogger
import com.calteren.watchface.databinding.FragmentFavouriteBinding
import decoration.SpacingDecoration
import app.home.preview.LazyInitAction
import app.home.preview.PreviewAdapter
import app.home2.HomeViewModel
import app.listener.MenuToggleListener
import app.storage.ActionMessage
import app.storage.PreferenceStore
import app.storage.ShapeType
import app.util.AppHelper
import app.wallpaper3.WallpaperHelper
import com.calteren.watchface.R
import com.calteren.watchface.data.model.HomePreviewModel
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.AppUtils

class FavouriteFragment :
    HiltDataBindingFragment<FragmentFavouriteBinding>() {

    @Inject
    lateinit var preferenceHelper: PreferenceStore

    val viewModel: HomeViewModel by activityViewModels()
    var adapter: PreviewAdapter? = null

    /**
     * Passed to the PreviewAdapter constructor and refilled in place by the favourites observer;
     * the list itself is never replaced.
     */
    val items = ArrayList<HomePreviewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_favourite

    override fun setupData() {
        activity?.let { AnalyticsLogger.logEvent(it, "View_My_Watch_Favourite") }
        // The adapter gets the shape read here, while the tap handler reads watchShape again on
        // every tap.
        val shape = preferenceHelper.watchShape
        adapter = PreviewAdapter(
            items,
            { model ->
                if (preferenceHelper.watchShape == ShapeType.CIRCLE) {
                    if (model.isLive) {
                        activity?.let { activity ->
                            WatchPreviewFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelable("EXTRA_MODEL", model)
                                }
                            }.show(activity.supportFragmentManager, null)
                        }
                    } else {
                        AppHelper.openWatchPreview(activity, model, null)
                    }
                } else {
                    WallpaperHelper.startItemPreview(activity, model, null)
                }
            }, { model ->
                context?.let {
                    android.support.v4.media.session.b_2.q(it, LazyInitAction(2, this, model))
                }
            },
            shape
        )
        binding.recyclerView.adapter = adapter
        // 4 dp is converted to pixels and used on all four sides.
        val mainSpace = AppUtils.dpToPx(4)
        binding.recyclerView.addItemDecoration(SpacingDecoration(mainSpace, mainSpace, mainSpace, mainSpace))

        // The floating menu closes when the user touches outside it.
        binding.floatingMenu.setClosedOnTouchOutside(true)
        binding.floatingMenu.setOnMenuToggleListener(
           MenuToggleListener(4, binding, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            it.getString("type_custom", "CUSTOM")
        }
    }

    override fun setupListeners() {

    }

    override fun onViewInflated() {
        viewModel.loadFavourites()
    }

    override fun onBindingReady() {
        // Each loaded list replaces the items and the placeholder.
        viewModel.favourites.observe(viewLifecycleOwner, observer@ {
            run {
                val data: List<HomePreviewModel>? = it

                // A null list and an empty list both show imgNone.
                if (data.isNullOrEmpty()) {
                    AppUtils.setVisible(binding.imgNone)
                } else {
                    AppUtils.setGone(binding.imgNone)
                }
                items.clear()

                // A null list leaves items empty.
                items.addAll(data ?: mutableListOf())
                // Detaching and reattaching the adapter makes the RecyclerView drop its current
                // item views before the data change is announced.
                binding.recyclerView.adapter = null
                binding.recyclerView.adapter = adapter
                // The safe call makes this a no-op if setupData has not yet created the adapter.
                adapter?.notifyDataSetChanged()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsBusListener(event: ActionMessage) {
    }
}
