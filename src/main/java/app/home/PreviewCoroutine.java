package app.home;

import androidx.fragment.app.FragmentActivity;

import app.preview.MultiCallback;
import com.calteren.watchface.customview.WatchPreviewView;
import com.calteren.watchface.databinding.ApplyButtonBinding;
import util.AppUtils;
import com.dalnerel.shareddata.model.WatchFaceModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Builds the watch face from the current preview, passing null to buildWatchFaceModel.
 */
public final class PreviewCoroutine extends N7.h_2 implements Function2 {
    public final ApplyButtonBinding binding;
    public final TodoBackgroundFragment fragment;

    public PreviewCoroutine(ApplyButtonBinding binding, TodoBackgroundFragment fragment, L7.a_2 completion) {
        super(2, completion);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PreviewCoroutine) j((L7.a_2) completion, scope)).m(Unit.INSTANCE);
    }

    @Override
    public final L7.a_2 j(L7.a_2 completion, Object value) {
        return new PreviewCoroutine(this.binding, this.fragment, completion);
    }

    @Override
    public final Object m(Object result) {
        H7.q_2.b(result);
        ApplyButtonBinding applyButtonBinding = this.binding;
        WatchPreviewView watchPreviewView = applyButtonBinding.watchPreview;
        WatchFaceModel watchFaceModel = watchPreviewView.buildWatchFaceModel(null);
        FragmentActivity activity = this.fragment.getActivity();
        // With no attached activity the pairing check is skipped and nothing is sent. Unit is
        // returned in every case.
        if (activity != null) {
            // MultiCallback kind 5 gets the fragment and binding so it can update them after the
            // check.
            AppUtils.checkWearOsPaired(activity, watchFaceModel, new MultiCallback(5, this.fragment, applyButtonBinding));
        }
        return Unit.INSTANCE;
    }
}
