/*
 * Invoked with the Boolean outcome of the paired-watch check for rectangle previews. Cases 0 and 1
 * run the same steps, and case 2 adds the click log. The default adds the log but drops the event
 * post. RectangleBitmapCallback passes 0 and 2, and RectangleGifSaveCoroutine passes 3, which
 * falls to the default.
 */
package app.preview;

import android.app.AlertDialog;

import app.analytics.AnalyticsLogger;
import app.databinding.ItemWatchRectangleBinding;
import app.event.EventBus;
import app.storage.ActionMessage;

import com.calteren.watchface.data.model.DownParam;
import com.calteren.watchface.data.model.HomePreviewModel;
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result callback of {@code AppUtils.checkWearOsPaired}: on success the download is recorded,
 * then the preview is refreshed, the button re-enabled and the dialog closed.
 * {@code classId} 2 and above also log the click event; all but the last post "ACTION_INSERT_DATA".
 */
public final class RectangleDownloadCallback implements Function1 {
    public final int classId;
    public final AlertDialog dialog;
    public final ItemWatchRectangleBinding holder;
    public final HomePreviewModel model;
    /**
     * Activity whose viewModel() is asked to start the download and select the preview.
     */
    public final ItemWatchRectanglePreviewActivity activity;

    public RectangleDownloadCallback(ItemWatchRectanglePreviewActivity activity, HomePreviewModel model, ItemWatchRectangleBinding holder,
                                  AlertDialog dialog, int classId) {
        this.classId = classId;
        this.activity = activity;
        this.model = model;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object result) {
        // Unboxing fails with a NullPointerException for a null result, before any view model
        // call.
        boolean isDownload = (Boolean) result;
        switch (classId) {
            case 0: {
                if (isDownload) {
                    // Only the model's id goes into DownParam. A false result skips this, and the
                    // rest still runs.
                    this.activity.viewModel().startDownload(new DownParam(this.model.get_id()));
                }
                this.activity.viewModel().selectPreview(this.model);

                // The button is enabled on both outcomes, so it is usable again after a false
                // result too.
                this.holder.button.setEnabled(true);
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                // Posted after the dialog is dismissed, with no payload, through
                // app.event.EventBus rather than the greenrobot default used in
                // CreateWallpaperCoroutine.
                EventBus.getInstance().post(new ActionMessage("ACTION_INSERT_DATA", null));
                return Unit.INSTANCE;
            }
            case 1: {
                if (isDownload) {
                    this.activity.viewModel().startDownload(new DownParam(this.model.get_id()));
                }
                this.activity.viewModel().selectPreview(this.model);

                this.holder.button.setEnabled(true);
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                EventBus.getInstance().post(new ActionMessage("ACTION_INSERT_DATA", null));
                return Unit.INSTANCE;
            }
            case 2: {
                if (isDownload) {
                    // Logged only for a true result and before the download request, the same as
                    // in the default branch.
                    AnalyticsLogger.logEvent(this.activity, "Click_Preview_Watch_DownLoad");
                    this.activity.viewModel().startDownload(new DownParam(this.model.get_id()));
                }
                this.activity.viewModel().selectPreview(this.model);

                this.holder.button.setEnabled(true);
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                EventBus.getInstance().post(new ActionMessage("ACTION_INSERT_DATA", null));
                return Unit.INSTANCE;
            }
            // Reached by 3 from the GIF flow and by any unlisted value. It matches case 2 except
            // that no ACTION_INSERT_DATA is posted.
            default: {
                if (isDownload) {
                    AnalyticsLogger.logEvent(this.activity, "Click_Preview_Watch_DownLoad");
                    this.activity.viewModel().startDownload(new DownParam(this.model.get_id()));
                }
                this.activity.viewModel().selectPreview(this.model);

                this.holder.button.setEnabled(true);
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
