package app.home;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.calteren.watchface.crash.CrashFileStore;
import com.calteren.watchface.data.model.HomePreviewModel;
import com.calteren.watchface.databinding.ButtonBinding;
import com.calteren.watchface.network.GifUploader;
import com.dalnerel.shareddata.model.WatchFaceModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs as a two-argument coroutine body. invoke never runs on this instance: it copies the
 * captured fields into a new instance tied to the given completion and runs that.
 */
public final class GifPreviewCoroutine extends N7.h_2 implements Function2 {
    public final HomePreviewFragment fragment;
    public final FragmentActivity activity;
    public final ButtonBinding binding;
    public final AlertDialog dialog;

    public GifPreviewCoroutine(HomePreviewFragment fragment, FragmentActivity activity, ButtonBinding binding, AlertDialog dialog, L7.a_2 completion) {
        super(2, completion);
        this.fragment = fragment;
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GifPreviewCoroutine) j((L7.a_2) completion, scope)).m(Unit.INSTANCE);
    }

    @Override
    public final L7.a_2 j(L7.a_2 completion, Object value) {
        return new GifPreviewCoroutine(this.fragment, this.activity, this.binding, this.dialog, completion);
    }

    @Override
    public final Object m(Object result) {
        H7.q_2.b(result);
        // A model built with every default, handed to CrashFileStore along with the preview state.
        final WatchFaceModel watchFaceModel = new WatchFaceModel(null, null, null, null, null, null, null, null, false, 0, 0, null, 0, null, 0, 0, null, 0x1FFFF, null);
        HomePreviewFragment homePreviewFragment = this.fragment;
        HomePreviewModel homePreviewModel = homePreviewFragment.previewModel;
        // Does nothing unless a preview model exists and reports itself live. Either way the
        // result is Unit.
        if (homePreviewModel != null) {
            if (homePreviewModel.isLive()) {
                GifUploader gifUploader = new GifUploader(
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
                // The GIF is read from the activity's save path and sent to the path the preview
                // model gives for the server.
                gifUploader.upload(homePreviewModel.getPathGifSave(this.activity));
            }
        }
        return Unit.INSTANCE;
    }
}
