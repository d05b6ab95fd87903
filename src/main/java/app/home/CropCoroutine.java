package app.home;

import com.canhub.cropper.CropImageView;
import com.calteren.watchface.databinding.DialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Returns whatever CropImageView.c yields for the bound crop view. Nothing is checked or changed
 * here, so callers handle the result.
 */
public final class CropCoroutine extends N7.h_2 implements Function2 {
    public final DialogBinding binding;

    public CropCoroutine(DialogBinding binding, L7.a_2 completion) {
        super(2, completion);
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CropCoroutine) j((L7.a_2) completion, scope)).m(Unit.INSTANCE);
    }

    @Override
    public final L7.a_2 j(L7.a_2 completion, Object value) {
        return new CropCoroutine(this.binding, completion);
    }

    @Override
    public final Object m(Object result) {
        H7.q_2.b(result);
        return CropImageView.c(this.binding.cropView);
    }
}
