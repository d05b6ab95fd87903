/*
 * One instance is handed to the paired-watch check and invoked with its Boolean outcome. The
 * branch taken depends only on classId. Cases 0, 2 and the default run exactly the same steps, so
 * any value other than 1 behaves alike, including the 3 passed by SaveGifCoroutine.
 */
package app.preview;

import android.app.AlertDialog;

import app.analytics.AnalyticsLogger;
import com.calteren.watchface.databinding.ItemWatchPreviewBinding;

import com.calteren.watchface.data.model.DownParam;
import com.calteren.watchface.data.model.HomePreviewModel;
import com.calteren.watchface.ui.activity.ItemWatchPreviewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result callback of {@code AppUtils.checkWearOsPaired}: on success the download is recorded,
 * then the preview is refreshed, the button re-enabled and the dialog closed.
 * {@code classId} 1 also logs the click event.
 */
public final class PreviewDownloadCallback implements Function1 {
    public final int classId;
    public final AlertDialog dialog;
    /**
     * Binding whose btnApply is re-enabled in every branch, so the button is usable again whether
     * the result was true or false.
     */
    public final ItemWatchPreviewBinding holder;
    public final HomePreviewModel model;
    public final ItemWatchPreviewActivity activity;

    public PreviewDownloadCallback(ItemWatchPreviewActivity activity, HomePreviewModel model, ItemWatchPreviewBinding holder, AlertDialog dialog, int classId) {
        this.classId = classId;
        this.activity = activity;
        this.model = model;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object result) {
        // Unboxing throws if the result is null or not a Boolean, before any branch runs.
        boolean isDownload = (Boolean) result;
        switch (classId) {
            case 0: {
                if (isDownload) {
                    // DownParam carries only the model's id. For a false result nothing is
                    // recorded, but the rest of the branch still runs.
                    this.activity.getViewModel().startDownload(new DownParam(this.model.get_id()));
                }
                // selectPreview runs for true and false results alike.
                this.activity.getViewModel().selectPreview(this.model);

                this.holder.btnApply.setEnabled(true);
                // The dialog field may be null, so dismiss is only called on a real instance.
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if (isDownload) {
                    // The click event is logged only in this branch, only for a true result, and
                    // before the download is started.
                    AnalyticsLogger.logEvent(this.activity, "Click_Preview_Watch_DownLoad");
                    this.activity.getViewModel().startDownload(new DownParam(this.model.get_id()));
                }
                this.activity.getViewModel().selectPreview(this.model);

                this.holder.btnApply.setEnabled(true);
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                if (isDownload) {
                    this.activity.getViewModel().startDownload(new DownParam(this.model.get_id()));
                }
                this.activity.getViewModel().selectPreview(this.model);

                this.holder.btnApply.setEnabled(true);
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                return Unit.INSTANCE;
            }
            // Reached for 3 and any other unlisted value.
            default: {
                if (isDownload) {
                    this.activity.getViewModel().startDownload(new DownParam(this.model.get_id()));
                }
                this.activity.getViewModel().selectPreview(this.model);

                this.holder.btnApply.setEnabled(true);
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
