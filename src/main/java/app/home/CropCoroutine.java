/*
 * Coroutine body whose whole result is CropImageView.c applied to the crop view in the held
 * DialogBinding. Invoke copies the binding into a new instance via create and runs it at once,
 * after throwOnFailure rethrows any failure passed in.
 */
package app.home;

import com.canhub.cropper.CropImageView;
import com.calteren.watchface.databinding.DialogBinding;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CropCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DialogBinding binding;

    public CropCoroutine(DialogBinding binding, Continuation completion) {
        super(2, completion);
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CropCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CropCoroutine(this.binding, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The crop view is read from the binding only at run time, not when the coroutine is
        // built.
        return CropImageView.c(this.binding.cropView);
    }
}
