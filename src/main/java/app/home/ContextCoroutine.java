/*
 * Coroutine body that lists images for the image crop fragment and returns that list as its
 * result: when isQrCode is true it calls AppUtils.queryImagePaths, otherwise
 * AppUtils.listImageDrafts, both with the fragment's current context.
 */
package app.home;

import util.AppUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ContextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean isQrCode;
    public final ImageCropFragment fragment;

    public ContextCoroutine(boolean isQrCode, ImageCropFragment fragment, Continuation<Object> completion) {
        super(2, completion);
        this.isQrCode = isQrCode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke builds a fresh instance through create, carrying the same flag and fragment,
        // and runs it from the start.
        return ((ContextCoroutine) create(scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        return new ContextCoroutine(this.isQrCode, this.fragment, (Continuation<Object>) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result holds a failure.
        ResultKt.throwOnFailure(result);
        return this.isQrCode ? AppUtils.queryImagePaths(this.fragment.getContext()) : AppUtils.listImageDrafts(this.fragment.getContext());
    }
}
