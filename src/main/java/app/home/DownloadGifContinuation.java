package app.home;

import android.app.AlertDialog;

import app.coroutine.ContinuationImpl2;
import com.calteren.watchface.data.model.HomePreviewModel;
import com.dalnerel.shareddata.model.WatchFaceModel;
import continuation.Continuation2;
import databinding.ButtonBinding;
import downloader.FileDownloader;
import intrinsics.CoroutineSingletons;
import result.ResultHelper;
import scope.CoroutineScope2;
import store.CrashFileStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that may start a GIF download for the WatchPreviewFragment held in viewModel. It
 * never suspends and always returns Unit.
 */
public final class DownloadGifContinuation extends ContinuationImpl2 implements Function2 {
    public final WatchPreviewFragment viewModel;
    public final androidx.fragment.app.H_2 $activity;
    public final ButtonBinding $binding;
    public final AlertDialog $dialog;

    public DownloadGifContinuation(WatchPreviewFragment watchPreviewFragment, androidx.fragment.app.H_2 activity, ButtonBinding buttonBinding, AlertDialog alertDialog, Continuation2 completion) {
        super(2, completion);
        this.viewModel = watchPreviewFragment;
        this.$activity = activity;
        this.$binding = buttonBinding;
        this.$dialog = alertDialog;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        CoroutineScope2 scope = (CoroutineScope2) coroutineScope;
        return ((DownloadGifContinuation) create((Continuation2) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new DownloadGifContinuation(this.viewModel, this.$activity, this.$binding, this.$dialog, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.throwOnFailure(obj);
        // A fresh default model is built on every run and handed to the CrashFileStore callback
        // along with the UI pieces.
        WatchFaceModel watchFaceModel = new WatchFaceModel(null, null, null, null, null, null, null, null, false, 0, 0, null, 0, null, 0, 0, null, 131071, null);
        // Read when the body runs, not when this object was built, so a later change to
        // previewModel is seen.
        HomePreviewModel homePreviewModel = this.viewModel.previewModel;
        // Only live previews have a server GIF to fetch into the local save path
        if (homePreviewModel != null) {
            // When the preview is null or not live, nothing is downloaded and the button and
            // dialog are left as they are.
            if (homePreviewModel.isLive()) {
                new FileDownloader(homePreviewModel.getPathGifServer(), new CrashFileStore(this.$binding, this.$dialog, this.$activity, this.viewModel, watchFaceModel, homePreviewModel, 6)).downloadTo(homePreviewModel.getPathGifSave(this.$activity));
            }
        }
        return Unit.INSTANCE;
    }
}
