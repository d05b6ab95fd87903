/*
 * Reports the outcome of an in-app purchase to the user once posted to run: kind 0 is the failure
 * path and any other kind the success path. Failure logs an analytics event and shows a short
 * failure toast. Success logs its own event, closes the purchase fragment, posts a hide-button
 * message on the default EventBus, moves a hosting StartViewActivity past its splash step and
 * shows a thank-you toast.
 */
package app.home;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.calteren.watchface.R;
import app.analytics.AnalyticsLogger;
import app.storage.ActionMessage;
import android.widget.Toast;
import com.calteren.watchface.ui.activity.StartViewActivity;

public final class BuyResultRunnable implements Runnable {
    public final int kind;
    public final PurchaseFragment fragment;

    public BuyResultRunnable(PurchaseFragment purchaseFragment, int i) {
        this.kind = i;
        this.fragment = purchaseFragment;
    }

    @Override
    public final void run() {
        int i = this.kind;
        PurchaseFragment purchaseFragment = this.fragment;
        switch (i) {
            case 0:
                FragmentActivity activity = purchaseFragment.getActivity();
                // Activity and context are null-checked separately because the fragment may
                // already be detached when this runs; a missing one just skips its step.
                if (activity != null) {
                    AnalyticsLogger.logEvent(activity, "Click_InApp_BuyFail");
                }
                Context context = purchaseFragment.getContext();
                if (context != null) {
                    Toast.makeText(context, purchaseFragment.getString(R.string.purchaseFail), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                FragmentActivity activity2 = purchaseFragment.getActivity();
                if (activity2 != null) {
                    AnalyticsLogger.logEvent(activity2, "Click_InApp_BuyOk");
                }
                purchaseFragment.dismiss();
                org.greenrobot.eventbus.EventBus.getDefault().post(new ActionMessage("ACTION_HIDE_IN_APP_BTN", null));
                FragmentActivity activity3 = purchaseFragment.getActivity();
                // Navigation happens only when the host is a StartViewActivity; any other host
                // still gets the message and the toast but no navigation.
                StartViewActivity startViewActivity = activity3 instanceof StartViewActivity ? (StartViewActivity) activity3 : null;
                if (startViewActivity != null) {
                    startViewActivity.navigateAfterSplash();
                }
                Context context2 = purchaseFragment.getContext();
                if (context2 != null) {
                    Toast.makeText(context2, purchaseFragment.getString(R.string.thank_you_purchase), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
