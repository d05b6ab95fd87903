/*
 * Coroutine body that saves the held bitmap through ImageLoader.saveBitmapWithPrefix under "Image
 * Drafts", named with the current time in milliseconds, and returns whatever that call returns.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;

import app.image.ImageLoader;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SaveBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageCropFragment fragment;
    public final Bitmap bitmap;

    public SaveBitmapCoroutine(ImageCropFragment fragment, Bitmap bitmap, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SaveBitmapCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SaveBitmapCoroutine(this.fragment, this.bitmap, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A fragment with no context yields null instead of saving, so callers must handle a null
        // result.
        Context context = this.fragment.getContext();
        // Names come from the clock alone, so two saves in the same millisecond receive the same
        // name.
        return context != null ? ImageLoader.saveBitmapWithPrefix(context, this.bitmap, "Image Drafts", String.valueOf(System.currentTimeMillis())) : null;
    }
}
