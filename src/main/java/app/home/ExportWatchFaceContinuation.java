/*
 * Coroutine body that finishes the home screen's export once a GIF download has ended; the outcome
 * arrives as $isSuccess. It re-enables the next button and dismisses the progress dialog, if there
 * is one, before looking at the outcome. On success it toasts and points $watchFaceModel at the
 * saved GIF. It copies type, style, time position and text color from the preview, then calls
 * AppUtils.checkWearOsPaired with a PreviewCallback built around the HomePreviewFragment. On
 * failure only a toast is shown; nothing here suspends, and the result is Unit.
 */
package app.home;

import com.calteren.watchface.R;
import android.app.AlertDialog;
import android.widget.Toast;

import app.preview.PreviewCallback;
import com.calteren.watchface.data.model.HomePreviewModel;
import com.dalnerel.shareddata.model.TimePosition;
import com.dalnerel.shareddata.model.WatchFaceModel;
import com.calteren.watchface.databinding.ButtonBinding2;
import util.AppUtils;

import java.io.File;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ExportWatchFaceContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchFaceModel $watchFaceModel;
    public final boolean $isSuccess;
    public final HomePreviewFragment this$0;
    public final AlertDialog $dialog;
    public final androidx.fragment.app.FragmentActivity $activity;
    public final ButtonBinding2 $binding;
    public final HomePreviewModel $homePreviewModel;

    public ExportWatchFaceContinuation(ButtonBinding2 buttonBinding, AlertDialog alertDialog, boolean isSuccess, androidx.fragment.app.FragmentActivity activity, WatchFaceModel watchFaceModel, HomePreviewModel homePreviewModel, HomePreviewFragment homePreviewFragment, Continuation completion) {
        super(2, completion);
        this.$binding = buttonBinding;
        this.$dialog = alertDialog;
        this.$isSuccess = isSuccess;
        this.$activity = activity;
        this.$watchFaceModel = watchFaceModel;
        this.$homePreviewModel = homePreviewModel;
        this.this$0 = homePreviewFragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        // create copies all captured values into a new instance, and that copy is what runs; the
        // Unit argument is the result invokeSuspend checks first.
        return ((ExportWatchFaceContinuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ExportWatchFaceContinuation(this.$binding, this.$dialog, this.$isSuccess, this.$activity, this.$watchFaceModel, this.$homePreviewModel, this.this$0, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the incoming result is a failure; Unit from invoke passes.
        ResultKt.throwOnFailure(obj);
        // Done first so btnNext is usable again whatever the outcome.
        this.$binding.btnNext.setEnabled(true);
        AlertDialog alertDialog = this.$dialog;
        // No dialog may have been shown; the null check skips the dismiss in that case.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (this.$isSuccess) {
            // The message string is read through the activity, not the fragment. A duration of 0
            // is Toast.LENGTH_SHORT.
            Toast.makeText(this.$activity, this.$activity.getString(R.string.download_success), 0).show();
            // Point the watch face at the saved GIF and copy the preview's settings onto it
            this.$watchFaceModel.setGifPath(this.$homePreviewModel.getPathGifSave(this.$activity));
            // A second getPathGifSave call with the same activity supplies the path for the File
            // object.
            this.$watchFaceModel.setGifFile(new File(this.$homePreviewModel.getPathGifSave(this.$activity)));
            this.$watchFaceModel.setType(this.$homePreviewModel.getType());
            this.$watchFaceModel.setStyle(this.$homePreviewModel.getStyle());
            WatchFaceModel watchFaceModel = this.$watchFaceModel;
            TimePosition timePosition = this.$homePreviewModel.getTimePosition();
            // TOP_RIGHT is used when the preview has no time position, so this code never sets
            // null.
            if (timePosition == null) {
                timePosition = TimePosition.TOP_RIGHT;
            }
            watchFaceModel.setTimePosition(timePosition);
            WatchFaceModel watchFaceModel2 = this.$watchFaceModel;
            Integer colorText = this.$homePreviewModel.getColorText();
            // -1 is stored when the preview has no text color, which keeps a null Integer from
            // being unboxed.
            watchFaceModel2.setColorText(colorText != null ? colorText.intValue() : -1);
            // Called only after the model is fully filled, so the pairing check works on the final
            // values.
            AppUtils.checkWearOsPaired(this.$activity, this.$watchFaceModel, new PreviewCallback(this.this$0, this.$homePreviewModel, this.$binding, this.$dialog, 2));
        } else {
            // The failure path leaves the model as it was and skips the pairing check.
            Toast.makeText(this.$activity, this.$activity.getString(R.string.download_failed), 0).show();
        }
        return Unit.INSTANCE;
    }
}
