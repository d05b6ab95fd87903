/*
 * Handles the two sort choices in the filter sheet: kind 0 picks sort 0, any other kind sort 1,
 * stored under the "SORT" key. Choosing the sort already in effect only dismisses the sheet.
 * Choosing a new one saves it, relaunches the main activity, finishes the current one and
 * dismisses the sheet.
 */
package app.home;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import util.AppUtils;

public final class SortClickListener implements View.OnClickListener {
    public final int kind;
    public final FilterSheetFragment fragment;

    public SortClickListener(FilterSheetFragment filterSheetFragment, int i) {
        this.kind = i;
        this.fragment = filterSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        FilterSheetFragment filterSheetFragment = this.fragment;
        switch (i) {
            case 0:
                // Comparing first avoids a needless restart; for example, a stored 0 with kind 0
                // just closes the sheet.
                if (filterSheetFragment.getPreferenceHelper().getSort().intValue() == 0) {
                    filterSheetFragment.dismiss();
                } else {
                    filterSheetFragment.getPreferenceHelper().putValue(0, "SORT");
                    // Restart the main screen so the new sort order is applied
                    FragmentActivity activity = filterSheetFragment.getActivity();
                    if (activity != null) {
                        AppUtils.openMainActivity(activity);
                        activity.finish();
                    }
                    filterSheetFragment.dismiss();
                }
                return;
            default:
                if (filterSheetFragment.getPreferenceHelper().getSort().intValue() == 1) {
                    filterSheetFragment.dismiss();
                } else {
                    filterSheetFragment.getPreferenceHelper().putValue(1, "SORT");
                    FragmentActivity activity = filterSheetFragment.getActivity();
                    // The sheet is dismissed even when no activity is attached, in which case the
                    // value is saved but nothing is relaunched.
                    if (activity != null) {
                        AppUtils.openMainActivity(activity);
                        activity.finish();
                    }
                    filterSheetFragment.dismiss();
                }
                return;
        }
    }
}
