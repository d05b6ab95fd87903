/*
 * Coroutine body that applies a GPUImage filter to a bitmap on behalf of a WatchPreviewView and
 * returns the filtered bitmap. invoke makes a new instance through create, bound to the given
 * continuation, and runs the body at once. Nothing in the body suspends, so the filtered bitmap is
 * the direct result. The view, filter and bitmap are all fixed when the coroutine is constructed.
 */
package app.watchface.ui;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import android.graphics.Bitmap;


import com.calteren.watchface.customview.WatchPreviewView;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SaveBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    public final GPUImageFilter $colorFilter;
    public final WatchPreviewView this$0;

    public SaveBitmapCoroutine(WatchPreviewView watchPreviewView, GPUImageFilter filter, Bitmap bitmap, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = watchPreviewView;
        this.$colorFilter = filter;
        this.$bitmap = bitmap;
    }

	@Override
	public final Object invoke(Object object, Object object2) {
		CoroutineScope coroutineScope2 = (CoroutineScope)object;
		return ((SaveBitmapCoroutine)create(coroutineScope2, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object object, Continuation continuation) {
		// The new instance reuses the same view, filter and bitmap references.
		GPUImageFilter filter = this.$colorFilter;
		Bitmap bitmap = this.$bitmap;
		return new SaveBitmapCoroutine(this.this$0, filter, bitmap, continuation);
	}

	@Override
	public final Object invokeSuspend(Object object) {
		CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(object);
		// A new GPUImage is built from the view's context on each run, so no filter state carries
		// over between runs.
		GPUImage gpuImage = new GPUImage(this.this$0.getContext());
		// The filter is set before the bitmap is filtered; the filtered bitmap becomes the
		// coroutine's result.
		gpuImage.setFilter(this.$colorFilter);
		return gpuImage.getBitmapWithFilterApplied(this.$bitmap);
	}
}
