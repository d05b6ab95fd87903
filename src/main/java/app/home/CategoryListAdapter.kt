package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.CategoryItemBinding
import com.calteren.watchface.data.model.CategoryHomeModel
import ui.BindingAdapter

class CategoryListAdapter(val itemOnClicked: CategoryClickListener) : BindingAdapter<CategoryHomeModel, CategoryItemBinding>(ArrayList()) {

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): CategoryItemBinding {
        // The root must be a TextView, or the cast below throws; a null inflate result is reported
        // as "rootView".
        val view: View? = inflater.inflate(2131624112, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return CategoryItemBinding(view as TextView)
    }

    override fun bindItem(binding: CategoryItemBinding, position: Int) {
        // There is no bounds check, so position must be within items.
        val category = items[position]

        with(binding) {
            tvTitle.text = category.title
            // Each row gets its own listener, bound to that row's category.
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
