/*
 * Shows a three-column grid of categories from a JSON argument. onAfterCreate decodes the argument
 * with Gson into the categories list. setupData later copies that list into the lazily built
 * HomeMixedAdapter, so parsing must happen before setupData or the grid stays empty. createBinding
 * inflates the layout by hand and throws when a required child view is absent.
 */
package app.home

import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsLogger
import app.home.preview.HomeMixedAdapter
import app.preview.ViewClickDispatcher
import app.remote.ViewSetupFactory
import com.calteren.watchface.databinding.CategoryGridBinding
import com.calteren.watchface.data.model.CategoryHomeModel
import decoration.SpacingDecoration
import app.storage.PreferenceStore
import com.calteren.watchface.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import util.AppUtils
import javax.inject.Inject

/**
 * Grid of the categories passed as a JSON array in the "EXTRA_CATEGORY" argument.
 */
@AndroidEntryPoint class CategoryGridFragment : ViewBindingHiltFragment<CategoryGridBinding>() {

    @Inject
    lateinit var preferenceHelper: PreferenceStore

    /**
     * ViewSetupFactory runs only on the first read of value. setupData casts the result to
     * HomeMixedAdapter, so any other type makes the cast throw ClassCastException.
     */
    private val adapter = lazy { ViewSetupFactory(this, 5).invoke() }
    /**
     * Holds the parsed categories between onAfterCreate, which fills it, and setupData, which
     * copies it into the adapter.
     */
    private val categories = ArrayList<CategoryHomeModel>()

    override fun setupViews() { }

    override fun setupData() {
        binding.btnNext.setOnClickListener(ViewClickDispatcher(this, 4))

        // With no context, all setup below is skipped and the RecyclerView gets no layout manager
        // or adapter.
        context?.let { ctx ->
            AnalyticsLogger.logEvent(ctx, "View_All_Category")

            val layoutManager = GridLayoutManager(
                context,
                3
            )

            binding.recyclerView.layoutManager = layoutManager
            // One gap value from AppUtils.dpToPx(4) is used for all four sides of every cell.
            val spacing = AppUtils.dpToPx(4)
            binding.recyclerView.addItemDecoration(
                SpacingDecoration(
                    spacing, spacing, spacing, spacing
                )
            )
            binding.recyclerView.adapter = adapter.value as HomeMixedAdapter

            (adapter.value as HomeMixedAdapter).run {
                // Clearing first makes the adapter hold exactly the parsed categories even if it
                // already had items. notifyDataSetChanged then rebinds every cell.
                items.clear()
                items.addAll(categories)
                notifyDataSetChanged()
            }
        }
    }

    override fun onAfterCreate() {
        // A missing argument, or JSON that Gson decodes to null (such as the literal null), leaves
        // categories empty. Malformed JSON makes fromJson throw.
        arguments?.getString("EXTRA_CATEGORY")?.let { category ->
            parseJsonToList(category)?.let { list ->
                val data = ArrayList<CategoryHomeModel>()
                data.addAll(list)
                categories.addAll(data)
            }
        }
    }

    private fun parseJsonToList(jsonString: String): List<CategoryHomeModel>? {
        // The anonymous TypeToken subclass keeps the List<CategoryHomeModel> type argument, which
        // erasure would otherwise drop, so Gson builds a list of categories.
        val listType = object : TypeToken<List<CategoryHomeModel>>() {}.type
        return Gson().fromJson(jsonString, listType)
    }

    override fun createBinding(parent: ViewGroup?): CategoryGridBinding {
        val view = layoutInflater.inflate(
            R.layout.fragment_category_grid,
            parent,
            false
        )
        // id always holds the view being looked up, so the exception below names whichever of
        // btnNext or recyclerView was missing.
        var id = R.id.btnNext
        val close = ViewBindings.findChildViewById<ImageButton>(view, id)
        if (close != null) {
            id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recyclerView != null) {
                return CategoryGridBinding(
                    view as ConstraintLayout,
                    close,
                    recyclerView
                )
            }
        }
        throw NullPointerException(
            "Missing required view with ID: "
                    + view.resources.getResourceName(id)
        )
    }
}
