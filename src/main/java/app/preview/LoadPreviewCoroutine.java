/*
 * Picks the preview item at the pager's current page and starts fetching its media. A fresh
 * WatchFaceModel, the binding and the dialog are passed to the object that receives the result.
 * invokeSuspend only starts the fetch and returns Unit; nothing waits for it to finish.
 */
package app.preview;

import android.app.AlertDialog;

import app.util.ListUtils;
import com.calteren.watchface.databinding.ItemWatchPreviewBinding;
import app.home.CrashFileStore;
import app.download.FileDownloader;
import app.home.preview.PreviewListAdapter;

import com.calteren.watchface.data.model.HomePreviewModel;
import com.calteren.watchface.ui.activity.ItemWatchPreviewActivity;
import com.dalnerel.shareddata.model.WatchFaceModel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Fetches the resource of the preview currently shown in the pager.
 */
public final class LoadPreviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ItemWatchPreviewActivity activity;
    public final ItemWatchPreviewBinding holder;
    /**
     * Dialog passed on to the result handlers. It may be null, and the shown handlers check for
     * that before dismissing.
     */
    public final AlertDialog dialog;

    public LoadPreviewCoroutine(ItemWatchPreviewActivity activity, ItemWatchPreviewBinding holder, AlertDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((LoadPreviewCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadPreviewCoroutine(this.activity, this.holder, this.dialog, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        // A new empty model for each run, handed to whichever result handler is chosen below.
        WatchFaceModel originalModel = new WatchFaceModel();
        PreviewListAdapter adapter = this.activity.getPreviewAdapter();
        // When getOrNull yields no item for the current page index, the run ends here without
        // fetching or dismissing the dialog.
        HomePreviewModel homeModel = (HomePreviewModel) ListUtils.getOrNull(((ItemWatchPreviewBinding) this.activity.getBinding()).vpShowwatch.getCurrentItem(), adapter.getItems());
        if (homeModel == null) {
            return Unit.INSTANCE;
        }
        // Still previews load the image, live ones download the GIF.
        if (!homeModel.isLive()) {
            // PreviewSaveCallback receives the loaded image together with the model, binding and
            // dialog; the trailing 0 selects its behaviour.
            Function1 downloadCallback = new PreviewSaveCallback(this.activity, homeModel, originalModel, this.holder, this.dialog, 0);
            android.support.v4.media.session.b_2.S(this.activity, homeModel.getPathImageServer(), downloadCallback);
        } else {
            String pathGifServer = homeModel.getPathGifServer();
            // The GIF URL is the source and getPathGifSave is the local destination given to
            // download. The CrashFileStore built with 5 is handed to the downloader.
            FileDownloader downloader = new FileDownloader(pathGifServer, new CrashFileStore(this.holder, this.dialog, this.activity, originalModel, homeModel, null, 5));
            downloader.download(homeModel.getPathGifSave(this.activity));
        }
        return Unit.INSTANCE;
    }
}
