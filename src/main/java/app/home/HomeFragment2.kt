/*
 * Home screen that wires its buttons to HomeClickListener and HomeItemClickHandler instances
 * chosen by kind, starts loading once the binding is ready, and passes view-model LiveData to
 * handlers that fill the adapter and toggle the loading and empty views. The categories list is
 * filled by the handler observing errorLiveData and is read when the search dialog opens. Event
 * bus messages either hide the in-app button or open a category.
 */
package app.home

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.analytics.AnalyticsLogger
import app.home2.HomeViewModel2
import app.storage.ActionMessage
import app.storage.PreferenceStore
import com.calteren.watchface.R
import com.calteren.watchface.databinding.FragmentHomeBinding
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.AppUtils

class HomeFragment2 : HiltDataBindingDialog<FragmentHomeBinding>() {

    @Inject
    lateinit var preferenceHelper: PreferenceStore

    val viewModel: HomeViewModel2 by viewModels()

    /**
     * Read by HomeClickListener for the search dialog, and empty until errorLiveData delivers a
     * successful list.
     */
    val categories = ArrayList<Any?>()

    /**
     * Built once by HomeFragmentAction kind 0 on first value access, and cast to HomeAdapter by
     * the LiveData handlers.
     */
    val adapter = lazy(HomeFragmentAction(this, 0))

    override fun setupListeners() {
        AppUtils.setOnClick(binding.btnFilter, HomeItemClickHandler(this, 7))

        binding.btnSearch.setOnClickListener(HomeClickListener(this, 0))
        binding.btnGoToTop.setOnClickListener(HomeClickListener(this, 1))
        binding.btnReload.setOnClickListener(HomeClickListener(this, 2))
    }

    override fun onBindingReady() {
        viewModel.startLoad(viewModel.preferenceHelper.watchShape)
        viewModel.loadDataRemote()
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun setupData() {
        binding.rvHome.setHasFixedSize(true)

        applyInsets(binding.btnInApp) { HomeFragmentAction(this, 1).invoke() }

        activity?.let { AnalyticsLogger.logEvent(it, "View_Home") }
    }

    override fun onViewInflated() {
        // Both observers are bound to viewLifecycleOwner, so updates stop when the view is
        // destroyed; kind 5 renders the home sections and kind 6 the category list.
        viewModel.homeLiveData.observe(viewLifecycleOwner, Observer<Any>(HomeItemClickHandler(this, 5)))
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer<Any>(HomeItemClickHandler(this, 6)))
    }


    /**
     * Runs on the main thread because it touches views. Actions other than those listed are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsBusListener(message: ActionMessage) {
        when (message.action) {
            "ACTION_HIDE_IN_APP_BTN" -> AppUtils.setInvisible(binding.btnInApp)
            // A search suggestion tapped: its category opens as one tapped on Home does.
            SearchCategoryFragment.ACTION_OPEN -> HomeItemClickHandler(this, 2).invoke(message.payload!!)
        }
    }
}
