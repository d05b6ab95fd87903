/*
 * Settings screen for one complication. It loads the stored choice from preferences and shows an
 * enable switch and a list of the supported complications. The add and remove buttons open dialogs
 * with codes 0 and 1. Turning the switch on selects the stored choice, or the first supported
 * entry if there is none; turning it off clears the list's selection. The adapter reads
 * selectedComplication only when first created, in setupData or on a switch change, so the stored
 * value has to be loaded before either of those runs.
 */
package app.home

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.storage.PreferenceStore
import com.calteren.watchface.databinding.ComplicationSettingsBinding
import com.dalnerel.shareddata.model.ComplicationModel
import com.dalnerel.shareddata.utils.getListComplicationSupported
import decoration.SpacingDecoration
import util.AppUtils

class ComplicationSettingsFragment :
    ViewBindingHiltFragmentThree<ComplicationSettingsBinding>() {

    lateinit var preferenceHelper: PreferenceStore

    var selectedComplication: ComplicationModel? = null

    /**
     * Held as a Lazy and read through .value, so the adapter is built on first use rather than
     * when the fragment is constructed.
     */
    val adapter = lazy { ComplicationAdapter(this) }

    override fun createBinding(container: ViewGroup?): ComplicationSettingsBinding {
        return ComplicationSettingsBinding.inflate(layoutInflater, container, false)
    }

    override fun onAfterCreate() {
        selectedComplication = preferenceHelper.complication
    }

    override fun setupViews() = with(binding) {
        btnAdd.setOnClickListener(CreateDialogClickListener(this@ComplicationSettingsFragment, 0))
        btnRemove.setOnClickListener(CreateDialogClickListener(this@ComplicationSettingsFragment, 1))
        switchEnable.setOnCheckedChangeListener { _, isChecked ->
            setComplicationSelected(this@ComplicationSettingsFragment, isChecked)
        }
    }

    override fun setupData() = with(binding) {
        AppUtils.setRoundedOutline(8, labelLayout)
        // If the listener from setupViews is already attached and this changes the checked state,
        // the assignment also runs setComplicationSelected.
        switchEnable.isChecked = selectedComplication != null
        recyclerView.adapter = adapter.value
        recyclerView.addItemDecoration(SpacingDecoration(16, 16, 16, 16))
    }

    companion object {
        /** The create screen whose bottom menu shows the chosen complication. */
        var sharedInstance: Fragment? = null

        /**
         * Only the adapter's selection changes here; the fragment's selectedComplication and the
         * stored preference keep their values. The fallback [0] throws if the supported list is
         * empty.
         */
        fun setComplicationSelected(fragment: ComplicationSettingsFragment, isSelected: Boolean) {
            if (isSelected) {
                fragment.adapter.value.setSelectedModel(
                    fragment.selectedComplication ?: getListComplicationSupported()[0]
                )
            } else {
                fragment.adapter.value.setSelectedModel(null)
            }
        }
    }

}
