/*
 * Runs once as a suspend lambda, built with the download outcome already known in success. On
 * success it puts the GIF path and file into the shared WatchFaceModel and copies type and style.
 * It then leaves the button and dialog to RectangleDownloadCallback with 3, after the paired-watch
 * check. On failure it shows a toast and restores the screen itself.
 */
package app.preview;

import android.app.AlertDialog;
import android.widget.Toast;

import app.databinding.ItemWatchRectangleBinding;
import util.AppUtils;

import com.calteren.watchface.R;
import com.calteren.watchface.data.model.HomePreviewModel;
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity;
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
public final class RectangleGifSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ItemWatchRectanglePreviewActivity activity;
    public final AlertDialog dialog;
    public final ItemWatchRectangleBinding holder;
    public final HomePreviewModel previewModel;
    public final WatchFaceModel watchFaceModel;
    /**
     * Outcome of the GIF download, fixed at construction and copied into every instance made by
     * create.
     */
    public final boolean success;

    public RectangleGifSaveCoroutine(boolean success, ItemWatchRectanglePreviewActivity activity, WatchFaceModel watchFaceModel, HomePreviewModel previewModel, ItemWatchRectangleBinding holder, AlertDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.success = success;
        this.activity = activity;
        this.watchFaceModel = watchFaceModel;
        this.previewModel = previewModel;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((RectangleGifSaveCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // create copies all captured fields, so each run sees the same success flag and shared
        // model.
        return new RectangleGifSaveCoroutine(this.success, this.activity, this.watchFaceModel, this.previewModel, this.holder, this.dialog, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        // On success the button and dialog are not touched here. The callback passed to the check
        // restores them once it answers.
        if (this.success) {
            Toast.makeText(this.activity, this.activity.getString(R.string.download_success), Toast.LENGTH_SHORT).show();
            String gifPath = this.previewModel.getPathGifSave(this.activity);
            this.watchFaceModel.setGifPath(gifPath);
            File gifFile = new File(this.previewModel.getPathGifSave(this.activity));
            this.watchFaceModel.setGifFile(gifFile);
            // Unlike the still-image flow in RectangleBitmapCallback, image is not set here; only
            // type and style join the GIF data.
            this.watchFaceModel.setType(this.previewModel.getType());
            this.watchFaceModel.setStyle(this.previewModel.getStyle());
            // classId 3 falls to the default branch there, which logs the click for a true result
            // and posts no ACTION_INSERT_DATA.
            Function1 checkWearOsPairedCallback = new RectangleDownloadCallback(this.activity, this.previewModel, this.holder, this.dialog, 3);
            AppUtils.checkWearOsPaired(this.activity, this.watchFaceModel, checkWearOsPairedCallback);
        } else {
            // On failure no check runs, so this branch has to re-enable the button and close the
            // dialog itself.
            Toast.makeText(this.activity, this.activity.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
            this.holder.button.setEnabled(true);
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
        return Unit.INSTANCE;
    }
}
