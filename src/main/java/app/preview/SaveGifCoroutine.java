/*
 * Runs once after a live preview's GIF download, with the outcome and the local GIF path given at
 * construction. It restores the apply button and closes the dialog first. On success it fills the
 * shared WatchFaceModel with the GIF and passes it to the paired-watch check with
 * PreviewDownloadCallback. On failure it shows a toast.
 */
package app.preview;

import android.app.AlertDialog;
import android.widget.Toast;

import com.calteren.watchface.databinding.ItemWatchPreviewBinding;
import util.AppUtils;

import com.calteren.watchface.R;
import com.calteren.watchface.data.model.HomePreviewModel;
import com.calteren.watchface.ui.activity.ItemWatchPreviewActivity;
import com.dalnerel.shareddata.model.WatchFaceModel;

import java.io.File;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Runs after the GIF download: on success fills the watch face model with the GIF and sends it to the watch.
 */
public final class SaveGifCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AlertDialog dialog;
    public final ItemWatchPreviewBinding holder;
    /**
     * Local file of the downloaded GIF, used for both the stored path and the File, so both name
     * the same location.
     */
    public final String gifPath;
    public final HomePreviewModel previewModel;
    public final WatchFaceModel watchFaceModel;
    public final ItemWatchPreviewActivity activity;
    /**
     * Download outcome fixed when the coroutine was built; create passes it on to the copy that
     * runs.
     */
    public final boolean success;

    public SaveGifCoroutine(ItemWatchPreviewBinding holder, AlertDialog dialog, boolean success, ItemWatchPreviewActivity activity, WatchFaceModel watchFaceModel, String gifPath, HomePreviewModel previewModel, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.dialog = dialog;
        this.success = success;
        this.activity = activity;
        this.watchFaceModel = watchFaceModel;
        this.gifPath = gifPath;
        this.previewModel = previewModel;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((SaveGifCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveGifCoroutine(this.holder, this.dialog, this.success, this.activity, this.watchFaceModel, this.gifPath, this.previewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        // The button and dialog are restored before the outcome is checked, so they are back
        // before the paired-watch check answers.
        this.holder.btnApply.setEnabled(true);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (this.success) {
            Toast.makeText(this.activity, this.activity.getString(R.string.download_success), Toast.LENGTH_SHORT).show();
            // Unlike the still-image flow, no image field is set; only the GIF path, file, type
            // and style.
            this.watchFaceModel.setGifPath(this.gifPath);
            this.watchFaceModel.setGifFile(new File(this.gifPath));
            this.watchFaceModel.setType(this.previewModel.getType());
            this.watchFaceModel.setStyle(this.previewModel.getStyle());
            // Its classId 3 falls to the default branch, which repeats the button and dialog
            // handling done above.
            Function1 checkWearOsPairedCallback = new PreviewDownloadCallback(this.activity, this.previewModel, this.holder, this.dialog, 3);
            AppUtils.checkWearOsPaired(this.activity, this.watchFaceModel, checkWearOsPairedCallback);
        } else {
            // A failed download only shows a toast; no check runs and the model is left as it was.
            Toast.makeText(this.activity, this.activity.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
        return Unit.INSTANCE;
    }
}
