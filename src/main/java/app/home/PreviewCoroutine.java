/*
 * Coroutine body that builds a WatchFaceModel from the watch preview view in the apply-button
 * binding and passes it to AppUtils.checkWearOsPaired together with a MultiCallback holding the
 * fragment and the binding. It runs the check only while the fragment has an activity and always
 * finishes with Unit, so any further outcome arrives through that callback.
 */
package app.home;

import androidx.fragment.app.FragmentActivity;

import app.preview.MultiCallback;
import com.calteren.watchface.customview.WatchPreviewView;
import com.calteren.watchface.databinding.ApplyButtonBinding;
import util.AppUtils;
import com.dalnerel.shareddata.model.WatchFaceModel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApplyButtonBinding binding;
    public final TodoBackgroundFragment fragment;

    public PreviewCoroutine(ApplyButtonBinding binding, TodoBackgroundFragment fragment, Continuation completion) {
        super(2, completion);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PreviewCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PreviewCoroutine(this.binding, this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ApplyButtonBinding applyButtonBinding = this.binding;
        WatchPreviewView watchPreviewView = applyButtonBinding.watchPreview;
        // The model is built from the preview's state at run time, with null passed as the single
        // argument.
        WatchFaceModel watchFaceModel = watchPreviewView.buildWatchFaceModel(null);
        FragmentActivity activity = this.fragment.getActivity();
        // A detached fragment has no activity, and the model built above is then dropped unused.
        if (activity != null) {
            AppUtils.checkWearOsPaired(activity, watchFaceModel, new MultiCallback(5, this.fragment, applyButtonBinding));
        }
        return Unit.INSTANCE;
    }
}
