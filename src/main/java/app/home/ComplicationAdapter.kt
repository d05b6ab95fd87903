/*
 * Shows the supported complications as a list and highlights the row whose name matches the
 * current choice. Each row's click goes to a listener that gets the fragment, this adapter and
 * that row's model. Selection is tracked by name, not by object identity. setSelectedModel redraws
 * both the previous and the new row, so at most one row keeps the selected background.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R
import com.dalnerel.shareddata.model.ComplicationModel
import com.calteren.watchface.databinding.ComplicationItemBinding
import com.dalnerel.shareddata.utils.getListComplicationSupported
import ui.BindingAdapter
import util.AppUtils

class ComplicationAdapter(val settingsFragment: ComplicationSettingsFragment) :
    BindingAdapter(getListComplicationSupported()) {

    /**
     * Seeded from the fragment when the adapter is built. The fragment creates it lazily, so this
     * reads whatever the fragment holds at first access.
     */
    var selectedComplication: ComplicationModel? = settingsFragment.selectedComplication

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup): ViewBinding {
        return ComplicationItemBinding.inflate(inflater, container, false)
    }

    override fun bindItem(holder: ViewBinding, position: Int) {
        val binding = holder as ComplicationItemBinding
        // getOrNull turns an out-of-range position into null. The early return then leaves that
        // row's views as they were.
        val model = items.getOrNull(position) as ComplicationModel?
        if (model == null) return
        val context = binding.root.context
        AppUtils.setRoundedOutline(8, binding.root)
        binding.title.text = model.name
        binding.icon.setImageResource(model.icon)
        // With no selection, ?.name is null, so rows with a name are drawn with the plain gray
        // background.
        if (model.name == selectedComplication?.name) {
            binding.root.setBackgroundResource(R.drawable.bg_selected_watch_shape)
        } else {
            binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.near_gray))
        }
        binding.root.setOnClickListener(ComplicationClickListener(settingsFragment, this, model))
    }

    fun setSelectedModel(model: ComplicationModel?) {
        // The old row's index has to be found before the field is overwritten; reversing the order
        // would redraw only the new row and leave the old highlight on screen.
        val oldIndex = items.indexOfFirst {
            (it as ComplicationModel).name == selectedComplication?.name
        }
        selectedComplication = model
        notifyItemChanged(oldIndex)
        val index = items.indexOfFirst {
            (it as ComplicationModel).name == selectedComplication?.name
        }
        notifyItemChanged(index)
    }
}
