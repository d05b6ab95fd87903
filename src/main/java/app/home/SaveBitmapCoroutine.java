package app.home;

import android.content.Context;
import android.graphics.Bitmap;

import com.calteren.watchface.image.ImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Returns null when the fragment has no context. Otherwise it returns what saveBitmap gives.
 */
public final class SaveBitmapCoroutine extends N7.h_2 implements Function2 {
    public final ImageCropFragment fragment;
    public final Bitmap bitmap;

    public SaveBitmapCoroutine(ImageCropFragment fragment, Bitmap bitmap, L7.a_2 completion) {
        super(2, completion);
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SaveBitmapCoroutine) j((L7.a_2) completion, scope)).m(Unit.INSTANCE);
    }

    @Override
    public final L7.a_2 j(L7.a_2 completion, Object value) {
        return new SaveBitmapCoroutine(this.fragment, this.bitmap, completion);
    }

    @Override
    public final Object m(Object result) {
        H7.q_2.b(result);
        Context context = this.fragment.getContext();
        // The file name is the current time in milliseconds, so two saves in the same millisecond
        // share a name.
        return context != null ? ImageLoader.saveBitmap(context, this.bitmap, "Image Drafts", String.valueOf(System.currentTimeMillis())) : null;
    }
}
