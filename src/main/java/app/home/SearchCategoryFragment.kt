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
import app.base.AppBaseBinding
import app.databinding.SearchCategoryBinding
import app.storage.PreferenceStore
import com.calteren.watchface.data.model.CategoryHomeModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

/**
 * Searchable category list built from a JSON list passed in the arguments.
 */
class SearchCategoryFragment
    : BaseSearchFragment<SearchCategoryBinding>() {
    @Inject
    lateinit var preferenceHelper: PreferenceStore

    // The full, unfiltered list. SearchTextWatcher filters from it on every change, so it must
    // never be narrowed.
    val categories = arrayListOf<CategoryHomeModel>()

    private fun initializeCategoryAdapter(): Lazy<CategoryAdapter> {
        return lazy {
            CategoryAdapter {
                checkAppAndOpen(it, false)
            }
        }
    }

    private fun initializeResultAdapter(): Lazy<CategoryResultAdapter> {
        return lazy {
            CategoryResultAdapter { execute(ACTION_OPEN, it) }
        }
    }

    // resultAdapter backs rvSearchSuggest and categoryAdapter backs rvSearchResult, as wired in
    // setupData.
    private val resultAdapter by initializeResultAdapter()
    val categoryAdapter by initializeCategoryAdapter()

    override fun setupViews() {}

    override fun createBinding(container: ViewGroup?): AppBaseBinding {
        val view = layoutInflater.inflate(2131624431, container, false)
        // Holds the id being looked up, so the throw below can report the first view that is
        // missing.
        var id = 2131427532
        // Look up every required child; the first missing one is reported by its id
        run {
            val btnClearText = AnalyticsLogger.findChildViewById(id, view) as ImageButton? ?: return@run
            id = 2131427537
            val btnClose = AnalyticsLogger.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131427693
            val edtSearch = AnalyticsLogger.findChildViewById(id, view) as EditText? ?: return@run
            id = 2131428250
            AnalyticsLogger.findChildViewById(id, view) as ProgressBar? ?: return@run
            id = 2131428305
            val rvSearchResult = AnalyticsLogger.findChildViewById(id, view) as RecyclerView? ?: return@run
            id = 2131428306
            val rvSearchSuggest = AnalyticsLogger.findChildViewById(id, view) as RecyclerView? ?: return@run
            id = 2131428321
            AnalyticsLogger.findChildViewById(id, view) as LinearLayout? ?: return@run
            // Reached only when every lookup succeeded. The inflated root must be a
            // ConstraintLayout.
            return SearchCategoryBinding(
                view as ConstraintLayout,
                btnClearText,
                btnClose,
                edtSearch,
                rvSearchResult,
                rvSearchSuggest
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupData() {
        binding.run {
            rootLayout.setOnClickListener { execute(ACTION_BACK, null) }
            rvSearchSuggest.adapter = resultAdapter
            edtSearch.addTextChangedListener(SearchTextWatcher(this, this@SearchCategoryFragment))
            // Clearing fires SearchTextWatcher, which restores the suggestions and the full
            // category list.
            btnClearText.setOnClickListener { edtSearch.text.clear() }
            rvSearchResult.adapter = categoryAdapter
        }
        activity?.let {
            AnalyticsLogger.logEvent(it, "View_Search_Category")
        }
    }

    // A missing argument or JSON null leaves both lists empty. Malformed JSON makes Gson throw.
    override fun onAfterCreate() {
        arguments?.getString("EXTRA_CATEGORY")?.let { category ->
            val listType = object : TypeToken<List<CategoryHomeModel>>() {}.type
            Gson().fromJson<List<CategoryHomeModel>?>(category, listType)
                ?.let { category ->
                    categories.addAll(category)
                    // The items are replaced rather than appended, so they match the parsed list
                    // exactly. The whole list is then refreshed.
                    resultAdapter.items.run {
                        clear()
                        addAll(category)
                    }
                    resultAdapter.notifyDataSetChanged()
                }

        }
    }
}
