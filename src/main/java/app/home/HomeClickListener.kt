/*
 * Handles three Home buttons by kind: 0 opens a search dialog with the fragment's categories
 * serialized to JSON, 1 scrolls the home list to the top, and any other value reloads data through
 * the view model. Kinds 0 and 1 log an analytics event, and the reload path logs none.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import app.analytics.AnalyticsLogger
import com.google.gson.Gson

internal class HomeClickListener(
    private val fragment: HomeFragment2,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // With no attached activity there is no fragment manager to show the dialog on, so
                // the click does nothing.
                val activity = fragment.activity ?: return

                val categories = fragment.categories

                val dialog = SearchCategoryFragment().apply {
                    arguments = Bundle().apply {
                        putString("EXTRA_CATEGORY", Gson().toJson(categories))
                    }
                }
                dialog.show(activity.supportFragmentManager, null)

                AnalyticsLogger.logEvent(activity, "Click_Home_Search")
            }

            1 -> {
                // Jump the home list back to its first item
                val lm = fragment.binding.rvHome.layoutManager
                // The safe cast makes the scroll a no-op when the layout manager is missing or not
                // linear.
                val llm = lm as? LinearLayoutManager
                llm?.scrollToPositionWithOffset(0, 0)

                fragment.activity?.let { AnalyticsLogger.logEvent(it, "Click_Home_GoToTop") }
            }

            else -> {
                val viewModel = fragment.viewModel
                // Runs the same start-load then remote-load pair as onBindingReady.
                viewModel.startLoad(viewModel.preferenceHelper.watchShape)
                viewModel.loadDataRemote()
            }
        }
    }
}
