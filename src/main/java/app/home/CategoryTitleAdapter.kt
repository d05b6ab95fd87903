/*
 * Shows CategoryHomeModel titles as clickable TextView rows, whose contents updateAll replaces all
 * at once. Each bind sets the title and sends taps through AppUtils.setOnClick to a MultiCallback
 * built from code 6, this adapter and the item.
 */
package app.home

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.preview.MultiCallback
import com.calteren.watchface.databinding.CategoryTitleBinding
import util.AppUtils
import com.calteren.watchface.data.model.CategoryHomeModel
import ui.BindingAdapter

class CategoryTitleAdapter(val onItemClick: (CategoryHomeModel) -> Unit) : BindingAdapter(ArrayList<CategoryHomeModel>()) {

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        val view: View? = inflater.inflate(2131624111, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return CategoryTitleBinding(view as TextView)
    }

    override fun bindItem(binding: ViewBinding, position: Int) {
        val item = items[position] as CategoryHomeModel

        with(binding as CategoryTitleBinding) {
            tvTitle.text = item.title
            AppUtils.setOnClick(tvTitle) { view ->
                MultiCallback(6, this@CategoryTitleAdapter, item).invoke(view)
            }
        }
    }

    fun updateAll(list: List<CategoryHomeModel>?) {
        // Logs the size of the incoming list, or null when no list is passed.
        Log.d("TAG567", "updateAll: ${list?.size}")
        // A null list keeps the current items instead of clearing them.
        if (list == null) {
            return
        }

        items.clear()
        items.addAll(list)

        // The whole list has been replaced, so every row is refreshed instead of sending per-item
        // notifications.
        notifyDataSetChanged()
    }
}
