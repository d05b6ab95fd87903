/*
 * Coroutine body that, for a live home preview, downloads its GIF from the server path and hands
 * the outcome to a CrashFileStore built with the dialog, binding, activity, a new WatchFaceModel,
 * the preview model and the fragment. Previews that are missing or not live do nothing. The result
 * is always Unit, so callers learn the download's outcome only through that store, not through
 * this coroutine's return value.
 */
package app.home;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.calteren.watchface.data.model.HomePreviewModel;
import com.calteren.watchface.databinding.ButtonBinding2;
import app.download.FileDownloader;
import com.dalnerel.shareddata.model.WatchFaceModel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GifPreviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomePreviewFragment fragment;
    public final FragmentActivity activity;
    public final ButtonBinding2 binding;
    public final AlertDialog dialog;

    public GifPreviewCoroutine(HomePreviewFragment fragment, FragmentActivity activity, ButtonBinding2 binding, AlertDialog dialog, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GifPreviewCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new GifPreviewCoroutine(this.fragment, this.activity, this.binding, this.dialog, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A new empty WatchFaceModel is made on each run and passed only to the store, which
        // receives it alongside the preview model.
        final WatchFaceModel watchFaceModel = new WatchFaceModel();
        HomePreviewFragment homePreviewFragment = this.fragment;
        HomePreviewModel homePreviewModel = homePreviewFragment.getPreviewModel();
        // The preview model is read at run time, so a fragment whose model is still null finishes
        // without any download.
        if (homePreviewModel != null) {
            if (homePreviewModel.isLive()) {
                // The downloader is given the source path here; the destination is supplied
                // separately by the download call below.
                FileDownloader gifUploader = new FileDownloader(
                        homePreviewModel.getPathGifServer(),
                        new CrashFileStore(
                                this.binding,
                                this.dialog,
                                this.activity,
                                watchFaceModel,
                                homePreviewModel,
                                homePreviewFragment,
                                7
                        )
                );
                // The GIF at the preview's server path is downloaded to the activity's save path.
                gifUploader.download(homePreviewModel.getPathGifSave(this.activity));
            }
        }
        return Unit.INSTANCE;
    }
}
