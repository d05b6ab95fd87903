/*
 * Shows a search overlay over category data that arrives as a JSON argument. onAfterCreate fills
 * the categories list and the suggestion adapter. setupData wires the two lists, the clear button
 * and a SearchTextWatcher that filters categories into categoryAdapter as the user types. Picking
 * a suggestion posts ACTION_OPEN with the category on EventBus and removes the overlay. A tap on
 * the root posts ACTION_BACK. Picking a filtered result goes through CategoryClickListener
 * instead.
 */
package app.home

import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import androidx.viewbinding.ViewBindings
import com.calteren.watchface.databinding.SearchCategoryBinding
import app.storage.PreferenceStore
import com.calteren.watchface.data.model.CategoryHomeModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import app.storage.ActionMessage
import org.greenrobot.eventbus.EventBus

class SearchCategoryFragment
    : HiltViewBindingOverlay<SearchCategoryBinding>() {
    @Inject
    lateinit var preferenceHelper: PreferenceStore

    // Holds the full list decoded from the argument. SearchTextWatcher filters this list, so it
    // must be filled before the user types.
    val categories = arrayListOf<CategoryHomeModel>()

    private fun initializeCategoryAdapter(): Lazy<CategoryTitleAdapter> {
        return lazy {
            CategoryTitleAdapter {
                checkAppAndOpen(it, false)
            }
        }
    }

    private fun initializeResultAdapter(): Lazy<CategoryListAdapter> {
        return lazy {
            CategoryListAdapter { execute(ACTION_OPEN, it) }
        }
    }

    // resultAdapter backs rvSearchSuggest and categoryAdapter backs rvSearchResult, as wired in
    // setupData. Both are built lazily on first access.
    private val resultAdapter by initializeResultAdapter()
    val categoryAdapter by initializeCategoryAdapter()

    companion object {
        const val ACTION_OPEN = "ACTION_OPEN"
        const val ACTION_BACK = "ACTION_BACK"
    }

    // Tells the screen that shows this page what was chosen, then closes the page.
    fun execute(action: String, payload: Any?) {
        EventBus.getDefault().post(ActionMessage(action, payload))
        // commitAllowingStateLoss lets the removal run even after the host has saved its state; in
        // that case the removal can be lost if the state is later restored.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    // Opens the category's faces for the watch shape, as CategoryClickListener does.
    fun checkAppAndOpen(category: CategoryHomeModel, fromSearch: Boolean) {
        // fromSearch true maps to CategoryClickListener kind 0, and false maps to kind 1.
        // categoryAdapter always passes false, so its results use kind 1.
        CategoryClickListener(this, if (fromSearch) 0 else 1).invoke(category)
    }

    override fun setupViews() {}

    override fun createBinding(container: ViewGroup?): SearchCategoryBinding {
        val view = layoutInflater.inflate(2131624431, container, false)
        var id = 2131427532
        // Look up every required child; the first missing one is reported by its id
        run {
            val btnClearText = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = 2131427537
            val btnClose = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131427693
            val edtSearch = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131428250
            // This view is only required to exist; the binding does not keep it.
            ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = 2131428305
            val rvSearchResult = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = 2131428306
            val rvSearchSuggest = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = 2131428321
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            return SearchCategoryBinding(
                view as ConstraintLayout,
                btnClearText,
                btnClose,
                edtSearch,
                rvSearchResult,
                rvSearchSuggest
            )
        }
        // id still holds the failed lookup, because it is advanced only after each successful
        // find.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupData() {
        binding.run {
            rootLayout.setOnClickListener { execute(ACTION_BACK, null) }
            rvSearchSuggest.adapter = resultAdapter
            edtSearch.addTextChangedListener(SearchTextWatcher(this, this@SearchCategoryFragment))
            btnClearText.setOnClickListener { edtSearch.text.clear() }
            rvSearchResult.adapter = categoryAdapter
        }
        activity?.let {
            AnalyticsLogger.logEvent(it, "View_Search_Category")
        }
    }

    override fun onAfterCreate() {
        // Without the EXTRA_CATEGORY argument, or when Gson yields null, both the categories list
        // and the suggestions stay empty.
        arguments?.getString("EXTRA_CATEGORY")?.let { category ->
            val listType = object : TypeToken<List<CategoryHomeModel>>() {}.type
            Gson().fromJson<List<CategoryHomeModel>?>(category, listType)
                ?.let { category ->
                    categories.addAll(category)
                    resultAdapter.items.run {
                        clear()
                        addAll(category)
                    }
                    // The whole list is replaced, so a full data-set refresh is used.
                    resultAdapter.notifyDataSetChanged()
                }

        }
    }
}
