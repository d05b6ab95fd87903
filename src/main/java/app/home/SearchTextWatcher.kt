/*
 * Reacts to each edit of the search field. Non-empty text shows the clear button and the results
 * list and hides the suggestions; empty text does the reverse. Category titles are matched
 * case-insensitively against the trimmed text, and the matches replace categoryAdapter's items.
 */
package app.home

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.calteren.watchface.databinding.SearchCategoryBinding
import util.AppUtils
import com.calteren.watchface.R
import java.util.Locale

/**
 * đang là text watcher xử lý search
 * */
class SearchTextWatcher(
    val binding: SearchCategoryBinding,
    val fragment: SearchCategoryFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if ((s?.toString() ?: "").isNotEmpty()) {
            AppUtils.setVisible(binding.btnClearText)
            AppUtils.setGone(fragment.binding.rvSearchSuggest)
            AppUtils.setVisible(fragment.binding.rvSearchResult)
        } else {
            AppUtils.setGone(binding.btnClearText)
            AppUtils.setVisible(fragment.binding.rvSearchSuggest)
            AppUtils.setGone(fragment.binding.rvSearchResult)
        }
        s?.let { sequence ->
            val categories = fragment.categories
            // Whitespace-only text such as "  " still shows the results list (the visibility check
            // above uses isNotEmpty), but here it lists every category and restores the search
            // icon. For example, "Spo " trims to "spo" and keeps a title "Sports".
            val drawable = if (sequence.isNotEmpty() && sequence.isNotBlank()) {
                val filteredList = categories.filter {
                    it.title.lowercase(Locale.ROOT)
                        .contains(
                            sequence.toString().trim().lowercase(Locale.ROOT)
                        )
                }
                fragment.categoryAdapter.updateAll(filteredList)
                null
            } else {
                fragment.categoryAdapter.updateAll(categories)
                fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_search_tab) }
            }
            // The leading icon is null while a filter is active, so it disappears as the user
            // types.
            fragment.binding.edtSearch
                .setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    override fun afterTextChanged(s: Editable?) {}

}
