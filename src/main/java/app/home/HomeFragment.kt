/*
 * Shows watch-face previews from the activity-scoped HomeViewModel in a RecyclerView. onCreate
 * reads the "type_custom" argument into menuType, and setupData builds a PreviewAdapter over the
 * shared items list. onViewInflated starts collectWhenCreated, which keeps refilling items from
 * listState and rebinding the adapter. Downloads are reloaded when menuType is "DOWNLOAD" once
 * binding is ready, and on each "ACTION_INSERT_DATA" message.
 */
package app.home

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calteren.watchface.databinding.FragmentChildDownBinding
import com.calteren.watchface.data.model.HomePreviewModel
import decoration.SpacingDecoration
import app.home.preview.PreviewAdapter
import app.home2.HomeViewModel
import app.storage.ActionMessage
import app.storage.PreferenceStore
import com.calteren.watchface.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.AppUtils
import app.analytics.AnalyticsLogger
import javax.inject.Inject

class HomeFragment : DataBindingHiltFragmentTwo<FragmentChildDownBinding>() {
    @Inject
    lateinit var preferenceHelper: PreferenceStore
    /**
     * Stays null until setupData runs, so collectState reaches it only through a safe call.
     */
    var adapter: PreviewAdapter? = null

    val viewModel by activityViewModels<HomeViewModel>()
    /**
     * The adapter holds this same list instance, and collectState clears and refills it in place,
     * so updates never need a new adapter.
     */
    val items = ArrayList<HomePreviewModel>()

    var menuType: String? = "CUSTOM"

    override fun setupListeners() {
    }

    override fun onBindingReady() {
        // Other menu types, including the default "CUSTOM", start no load here.
        if (menuType == "DOWNLOAD") {
            viewModel.loadDownloads()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_child_down
    }

    override fun setupData() {
        activity?.let { AnalyticsLogger.logEvent(it, "View_My_Watch_DownLoad") }
        adapter = PreviewAdapter(
            listItem = items,
            onItemClick = HomePreviewClickHandler(this, 0),
            onOptionsClick = HomePreviewClickHandler(this, 1),
            shape = preferenceHelper.watchShape
        )

        with(binding) {
            recycler.adapter = this@HomeFragment.adapter
            // Converts 4 dp to pixels once and applies that value to all four sides of every item.
            val spacing = AppUtils.dpToPx(4)
            recycler.addItemDecoration(
                SpacingDecoration(
                    spacing,
                    spacing,
                    spacing,
                    spacing
                )
            )
            menu.setClosedOnTouchOutside(true)
            menu.setOnMenuToggleListener { opened: Boolean ->
            }
        }
    }

    override fun onViewInflated() {
        lifecycleScope.launch {
            collectWhenCreated()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all this sets null, so neither "CUSTOM" nor "DOWNLOAD" matches and
        // nothing is loaded on binding.
        menuType = arguments?.getString(
            "type_custom",
            "CUSTOM"
        )
    }

    /**
     * Delivered on the main thread, so loadDownloads is called from there, and every other action
     * value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsBusListener(message: ActionMessage) {
        when (message.action) {
            "ACTION_INSERT_DATA" -> {
                viewModel.loadDownloads()
            }
        }
    }
}
