/*
 * Shows a two-option sort sheet. It builds its binding by hand, colours the option matching the
 * saved sort value, and gives each option a SortClickListener carrying its index.
 */
package app.home

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsLogger
import com.calteren.watchface.databinding.SheetFilterBinding
import app.storage.PreferenceStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FilterSheetFragment : HiltViewBindingDialog<SheetFilterBinding>() {
    @Inject
    lateinit var preferenceHelper: PreferenceStore

    override fun createBinding(group: ViewGroup?): SheetFilterBinding {
        val view = layoutInflater.inflate(2131624030, group, false)
        // Id of the first child view that could not be found
        var missingId = 2131428492
        // Each lookup runs only if the one before it found its view, and missingId moves forward
        // before each lookup. So if only the divider is absent, the error names the divider's id.
        val firstOption = ViewBindings.findChildViewById<TextView>(view, 2131428492)
        if (firstOption != null) {
            missingId = 2131428535
            val secondOption = ViewBindings.findChildViewById<TextView>(view, 2131428535)
            if (secondOption != null) {
                missingId = 2131428559
                val divider = ViewBindings.findChildViewById<android.view.View>(view, 2131428559)
                if (divider != null) {
                    return SheetFilterBinding(view as ConstraintLayout, firstOption, secondOption, divider)
                }
            }
        }
        // getResourceName turns the numeric id into its "package:type/name" form, so the exception
        // says which view is missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // Only a sort value of 1 highlights the alternate option; every other value, including an
        // unset one, highlights the default option. Nothing is coloured if the context is null.
        if (preferenceHelper.sort == 1) {
            context?.getColor(2131100545)?.let {
                binding.tvSortAlternate.setTextColor(it)
            }
        } else {
            context?.getColor(2131100545)?.let {
                binding.tvSortDefault.setTextColor(it)
            }
        }
        activity?.let { AnalyticsLogger.logEvent(it, "View_Filter_Sheet") }
    }

    override fun setupListeners() {
        // Both options share one listener class and differ only by the index passed in.
        binding.tvSortDefault.setOnClickListener(SortClickListener(this, 0))
        binding.tvSortAlternate.setOnClickListener(SortClickListener(this, 1))
    }

    override fun getTheme(): Int {
        return 2132083218
    }
}
