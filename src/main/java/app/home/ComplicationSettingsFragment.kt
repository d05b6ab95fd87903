package app.home

import android.view.ViewGroup
import app.storage.PreferenceStore
import com.dalnerel.shareddata.model.ComplicationModel
import com.dalnerel.shareddata.utils.listComplicationSupported
import databinding.ComplicationSettingsBinding
import decoration.SpacingDecoration
import listener.CheckedChangeListener
import util.AppUtils

class ComplicationSettingsFragment :
    ViewBindingHiltFragment<ComplicationSettingsBinding>() {

    lateinit var preferenceHelper: PreferenceStore

    var selectedComplication: ComplicationModel? = null

    /**
     * Created on first use. The adapter copies selectedComplication at construction, so it sees
     * whatever value the field holds at that moment.
     */
    private val adapter by lazy { ComplicationAdapter(this) }

    override fun createBinding(container: ViewGroup): ComplicationSettingsBinding {
        return ComplicationSettingsBinding.inflate(layoutInflater, container, false)
    }

    override fun onAfterCreate() {
        selectedComplication = preferenceHelper.complication
    }

    override fun setupListeners() = with(binding) {
        // Both buttons share one listener type; the int chooses the behaviour.
        btnAdd.setOnClickListener(CreateDialogClickListener(this@ComplicationSettingsFragment, 0))
        btnRemove.setOnClickListener(CreateDialogClickListener(this@ComplicationSettingsFragment, 1))
        switchEnable.setOnCheckedChangeListener(
            CheckedChangeListener(this@ComplicationSettingsFragment, 1)
        )
    }

    override fun setupData() = with(binding) {
        AppUtils.setRoundedOutline(8, labelLayout)
        // The switch starts checked only when a complication is already saved.
        switchEnable.isChecked = selectedComplication != null
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpacingDecoration(16, 16, 16, 16))
    }

    companion object {
        /**
         * Turning on highlights the saved complication, or the first supported one if none is
         * saved. This requires listComplicationSupported to be non-empty. Only the adapter's
         * selection changes; the fragment's selectedComplication field is left as is.
         */
        fun setComplicationSelected(fragment: ComplicationSettingsFragment, isSelected: Boolean) {
            if (isSelected) {
                fragment.adapter.setSelectedModel(
                    fragment.selectedComplication ?: listComplicationSupported[0]
                )
            } else {
                fragment.adapter.setSelectedModel(null)
            }
        }
    }

}
