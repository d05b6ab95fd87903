/*
 * Handles taps on the three subscription options of the purchase screen: kind 0 picks the yearly
 * product, kind 1 the monthly one and any other kind the weekly one. Each tap stores the chosen
 * product id on the fragment, gives the tapped option the selected background and both others the
 * unselected one, then refreshes the price text.
 */
package app.home;

import android.view.View;

import com.calteren.watchface.R;
import com.calteren.watchface.databinding.PurchaseScreenBinding;

public final class ThemeSelectListener implements View.OnClickListener {
    public final int kind;
    public final PurchaseFragment fragment;
    public final PurchaseScreenBinding binding;

    public ThemeSelectListener(PurchaseFragment purchaseFragment, PurchaseScreenBinding purchaseScreenBinding, int i) {
        this.kind = i;
        this.fragment = purchaseFragment;
        this.binding = purchaseScreenBinding;
    }

    @Override
    public final void onClick(View view) {
        final PurchaseFragment purchaseFragment = this.fragment;
        final PurchaseScreenBinding purchaseScreenBinding = this.binding;
        switch (this.kind) {
            case 0:
                // The product id is set before updatePriceText runs, so the refreshed text
                // reflects the new choice; each branch resets both other options, so exactly one
                // shows as selected.
                purchaseFragment.setSelectedProductId("com.cem.watch.faces.yearly");
                purchaseScreenBinding.yearlyOption.setBackgroundResource(R.drawable.theme_selector_selected_bg);
                purchaseScreenBinding.monthlyOption.setBackgroundResource(R.drawable.theme_selector_unselect_bg);
                purchaseScreenBinding.weeklyOption.setBackgroundResource(R.drawable.theme_selector_unselect_bg);
                purchaseFragment.updatePriceText();
                return;
            case 1:
                purchaseFragment.setSelectedProductId("com.cem.watch.faces.monthly");
                purchaseScreenBinding.monthlyOption.setBackgroundResource(R.drawable.theme_selector_selected_bg);
                purchaseScreenBinding.yearlyOption.setBackgroundResource(R.drawable.theme_selector_unselect_bg);
                purchaseScreenBinding.weeklyOption.setBackgroundResource(R.drawable.theme_selector_unselect_bg);
                purchaseFragment.updatePriceText();
                return;
            default:
                // The weekly branch is the fallback for any kind other than 0 or 1, so an
                // unexpected kind selects weekly.
                purchaseFragment.setSelectedProductId("com.cem.watch.faces.weekly");
                purchaseScreenBinding.monthlyOption.setBackgroundResource(R.drawable.theme_selector_unselect_bg);
                purchaseScreenBinding.yearlyOption.setBackgroundResource(R.drawable.theme_selector_unselect_bg);
                purchaseScreenBinding.weeklyOption.setBackgroundResource(R.drawable.theme_selector_selected_bg);
                purchaseFragment.updatePriceText();
                return;
        }
    }
}
