/*
 * Coroutine body that runs once a GIF download has ended, with the outcome passed in as
 * $isSuccess. It first restores the screen: the apply button is enabled again and the progress
 * dialog, if there is one, is dismissed. On success it shows a short toast and copies the saved
 * GIF location plus the preview's type, style, time position and text color onto $watchFaceModel.
 * It then passes that model to AppUtils.checkWearOsPaired together with a PreviewCallback for the
 * next step. On failure it only shows a toast; the body never suspends and returns Unit.
 */
package app.home;

import com.calteren.watchface.R;
import android.app.AlertDialog;
import android.widget.Toast;

import app.preview.PreviewCallback;
import com.calteren.watchface.data.model.HomePreviewModel;
import com.dalnerel.shareddata.model.TimePosition;
import com.dalnerel.shareddata.model.WatchFaceModel;
import com.calteren.watchface.databinding.ButtonBinding;
import util.AppUtils;

import java.io.File;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ExportGifContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchFaceModel $watchFaceModel;
    public final boolean $isSuccess;
    public final WatchPreviewFragment this$0;
    public final AlertDialog $dialog;
    public final androidx.fragment.app.FragmentActivity $activity;
    public final ButtonBinding $binding;
    public final HomePreviewModel $homePreviewModel;

    public ExportGifContinuation(ButtonBinding buttonBinding, AlertDialog alertDialog, boolean isSuccess, androidx.fragment.app.FragmentActivity activity, WatchPreviewFragment watchPreviewFragment, WatchFaceModel watchFaceModel, HomePreviewModel homePreviewModel, Continuation completion) {
        super(2, completion);
        this.$binding = buttonBinding;
        this.$dialog = alertDialog;
        this.$isSuccess = isSuccess;
        this.$activity = activity;
        this.this$0 = watchPreviewFragment;
        this.$watchFaceModel = watchFaceModel;
        this.$homePreviewModel = homePreviewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        // Runs a fresh copy made by create, so the launched instance keeps its own state; the Unit
        // argument is the starting result that invokeSuspend checks.
        return ((ExportGifContinuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ExportGifContinuation(this.$binding, this.$dialog, this.$isSuccess, this.$activity, this.this$0, this.$watchFaceModel, this.$homePreviewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Enabled before the outcome is checked, so the button comes back on both the success path
        // and the failure path.
        this.$binding.btnApply.setEnabled(true);
        AlertDialog alertDialog = this.$dialog;
        // The dialog may be null, in which case there is nothing to dismiss.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (this.$isSuccess) {
            // A duration of 0 is Toast.LENGTH_SHORT; the text is taken from the fragment's
            // resources.
            Toast.makeText(this.$activity, this.this$0.getString(R.string.download_success), 0).show();
            // Point the watch face at the saved GIF and copy the preview's settings onto it
            this.$watchFaceModel.setGifPath(this.$homePreviewModel.getPathGifSave(this.$activity));
            // The File comes from a second getPathGifSave call with the same activity as the
            // string path set just above.
            this.$watchFaceModel.setGifFile(new File(this.$homePreviewModel.getPathGifSave(this.$activity)));
            this.$watchFaceModel.setType(this.$homePreviewModel.getType());
            this.$watchFaceModel.setStyle(this.$homePreviewModel.getStyle());
            WatchFaceModel watchFaceModel = this.$watchFaceModel;
            TimePosition timePosition = this.$homePreviewModel.getTimePosition();
            if (timePosition == null) {
                // A preview without a time position gets TOP_RIGHT, so this code never sets a null
                // position on the model.
                timePosition = TimePosition.TOP_RIGHT;
            }
            watchFaceModel.setTimePosition(timePosition);
            WatchFaceModel watchFaceModel2 = this.$watchFaceModel;
            Integer colorText = this.$homePreviewModel.getColorText();
            // A missing text color becomes -1, which avoids unboxing a null Integer.
            watchFaceModel2.setColorText(colorText != null ? colorText.intValue() : -1);
            // Reached only after every field above is set, so checkWearOsPaired receives the
            // completed model along with a callback holding the fragment, preview, binding and
            // dialog.
            AppUtils.checkWearOsPaired(this.$activity, this.$watchFaceModel, new PreviewCallback(this.this$0, this.$homePreviewModel, this.$binding, this.$dialog, 1));
        } else {
            // On failure $watchFaceModel is left unchanged and no pairing check runs.
            Toast.makeText(this.$activity, this.this$0.getString(R.string.download_failed), 0).show();
        }
        return Unit.INSTANCE;
    }
}
