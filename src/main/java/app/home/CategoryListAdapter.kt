/*
 * Binds CategoryHomeModel titles into single-TextView rows, starting from an empty list. Each row
 * is inflated from a layout resource and wrapped in CategoryTitleBinding. Each bind sets the title
 * and attaches a SwitchClickListener built from code 12, this adapter and the category.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.preview.SwitchClickListener
import com.calteren.watchface.databinding.CategoryTitleBinding
import com.calteren.watchface.data.model.CategoryHomeModel
import ui.BindingAdapter

class CategoryListAdapter(val itemClickListener: (CategoryHomeModel) -> Unit) : BindingAdapter(ArrayList<CategoryHomeModel>()) {

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // With attachToRoot false the inflated row itself is returned, so the TextView cast needs
        // the layout's root to be a TextView.
        val view: View? = inflater.inflate(2131624112, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return CategoryTitleBinding(view as TextView)
    }

    override fun bindItem(binding: ViewBinding, position: Int) {
        // The cast throws if an entry is not a CategoryHomeModel.
        val category = items[position] as CategoryHomeModel

        with(binding as CategoryTitleBinding) {
            tvTitle.text = category.title
            tvTitle.setOnClickListener(
                SwitchClickListener(
                    12,
                    this@CategoryListAdapter,
                    category
                )
            )
        }
    }
}
