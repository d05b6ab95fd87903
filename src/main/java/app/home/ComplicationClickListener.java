/*
 * Click handler bound to one complication model: when the settings binding's enable switch is on,
 * the click marks that model selected in both the adapter and the fragment.
 */
package app.home;

import android.view.View;

import com.dalnerel.shareddata.model.ComplicationModel;

import com.calteren.watchface.databinding.ComplicationSettingsBinding;

public final class ComplicationClickListener implements View.OnClickListener {

    public final ComplicationAdapter listener;
    public final ComplicationModel model;
    public final ComplicationSettingsFragment fragment;

    public ComplicationClickListener(ComplicationSettingsFragment fragment, ComplicationAdapter listener, ComplicationModel complicationModel) {
        this.fragment = fragment;
        this.listener = listener;
        this.model = complicationModel;
    }

    @Override
    public final void onClick(View view) {
        ComplicationSettingsBinding binding = fragment.getBinding();
        // With the switch off the click is dropped, so the current selection in the adapter and
        // the fragment stays as it was.
        if (binding.getSwitchEnable().isChecked()) {
            listener.setSelectedModel(model);
            this.fragment.setSelectedComplication(model);
        }
    }
}
