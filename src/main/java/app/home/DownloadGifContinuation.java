/*
 * Coroutine body that starts a GIF download for the preview held by a WatchPreviewFragment. invoke
 * makes a fresh copy through create and runs invokeSuspend on it. invokeSuspend reads the
 * fragment's preview model and, for a live preview, hands the server path and a CrashFileStore
 * callback to FileDownloader. The callback receives the binding, dialog, activity, fragment,
 * preview and a new WatchFaceModel, so the work after the download is left to it. The body never
 * suspends and returns Unit.
 */
package app.home;

import android.app.AlertDialog;

import com.calteren.watchface.data.model.HomePreviewModel;
import com.dalnerel.shareddata.model.WatchFaceModel;
import com.calteren.watchface.databinding.ButtonBinding;
import app.download.FileDownloader;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DownloadGifContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchPreviewFragment viewModel;
    public final androidx.fragment.app.FragmentActivity $activity;
    public final ButtonBinding $binding;
    public final AlertDialog $dialog;

    public DownloadGifContinuation(WatchPreviewFragment watchPreviewFragment, androidx.fragment.app.FragmentActivity activity, ButtonBinding buttonBinding, AlertDialog alertDialog, Continuation completion) {
        super(2, completion);
        this.viewModel = watchPreviewFragment;
        this.$activity = activity;
        this.$binding = buttonBinding;
        this.$dialog = alertDialog;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        // Each call runs a new instance built by create, so a run does not share continuation
        // state with the instance that was launched; Unit is the starting result that
        // invokeSuspend checks.
        return ((DownloadGifContinuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DownloadGifContinuation(this.viewModel, this.$activity, this.$binding, this.$dialog, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure; the Unit passed by invoke goes
        // through.
        ResultKt.throwOnFailure(obj);
        // A new, empty model for every run, given only to the download callback.
        WatchFaceModel watchFaceModel = new WatchFaceModel();
        HomePreviewModel homePreviewModel = this.viewModel.getPreviewModel();
        // Only live previews have a server GIF to fetch into the local save path
        if (homePreviewModel != null) {
            if (homePreviewModel.isLive()) {
                // The save path is computed from the activity. When the preview is null or not
                // live, nothing starts and the body returns at once without touching the button or
                // the dialog.
                new FileDownloader(homePreviewModel.getPathGifServer(), new CrashFileStore(this.$binding, this.$dialog, this.$activity, this.viewModel, watchFaceModel, homePreviewModel, 6)).download(homePreviewModel.getPathGifSave(this.$activity));
            }
        }
        return Unit.INSTANCE;
    }
}
