package app.watchface.ui;

import filter.Filter;
import queue.TaskQueue;
import coroutines.CoroutineSingletons;
import runtime.ResultHelper;
import continuation.Continuation2;
import scope.CoroutineScope2;
import runnables.ThreadRunnableWrapper;

import android.graphics.Bitmap;

import app.coroutine.ContinuationImpl2;
import app.db.CategoryBinding;

import com.calteren.watchface.customview.WatchPreviewView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that applies a colour filter and loads a bitmap for a WatchPreviewView.
 */
public final class SaveBitmapCoroutine extends ContinuationImpl2 implements Function2 {
    public final Bitmap $bitmap;
    public final Filter $colorFilter;
    public final WatchPreviewView this$0;

    public SaveBitmapCoroutine(WatchPreviewView watchPreviewView, Filter filter, Bitmap bitmap, Continuation2 continuation2) {
        super(2, continuation2);
        this.this$0 = watchPreviewView;
        this.$colorFilter = filter;
        this.$bitmap = bitmap;
    }

	/**
	 * Each call builds a fresh instance bound to the given continuation and starts it with Unit,
	 * so captured state is never shared between runs.
	 */
	@Override
	public final Object invoke(Object object, Object object2) {
		CoroutineScope2 coroutineScope2 = (CoroutineScope2)object;
		return ((SaveBitmapCoroutine)create((Continuation2)object2, coroutineScope2)).invokeSuspend(Unit.a);
	}

	@Override
	public final Continuation2 create(Continuation2 continuation, Object object) {
		Filter filter = this.$colorFilter;
		Bitmap bitmap = this.$bitmap;
		return new SaveBitmapCoroutine(this.this$0, filter, bitmap, continuation);
	}

	@Override
	public final Object invokeSuspend(Object object) {
		CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the resume value carries a failure.
		ResultHelper.throwOnFailure(object);
		CategoryBinding binding = new CategoryBinding(this.this$0.getContext(), 4);
		// The filter is set on the binding and passed to the queued task before loadBitmap runs;
		// the loadBitmap result becomes the coroutine's result.
		binding.filter = this.$colorFilter;
		TaskQueue taskQueue = (TaskQueue) binding.queue;
		Filter filter = this.$colorFilter;
		taskQueue.post(new ThreadRunnableWrapper(taskQueue, false, filter, 7));
		return binding.loadBitmap(this.$bitmap);
	}
}
