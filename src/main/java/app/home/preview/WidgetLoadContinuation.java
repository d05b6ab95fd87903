/*
 * Coroutine body that starts a widget load for a filter and returns the load's result. invoke
 * makes a new instance through create, bound to the given continuation, and runs it with Unit.
 * invokeSuspend does all its work in one step.
 */
package app.home.preview;

import android.content.Context;

import cache.CacheTask;
import cache.WidgetCache;
import data.WidgetBinding;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import request.Filter;

public final class WidgetLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Filter filter;
    public final ApplyListPreviewAdapter previewAdapter;

    public WidgetLoadContinuation(Context context, Filter filter, ApplyListPreviewAdapter previewAdapter, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.filter = filter;
        this.previewAdapter = previewAdapter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((WidgetLoadContinuation) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured context, filter and adapter into the new instance, so each run has
        // its own state.
        return new WidgetLoadContinuation(context, filter, previewAdapter, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        WidgetBinding watchResource = new WidgetBinding(context, 4);
        // The filter is stored on the binding, and the same filter goes to the cache task. That
        // task is queued before load runs with the adapter's params.
        Filter reqPara = (Filter) (watchResource.bridge = filter);
        WidgetCache widgetCache = (WidgetCache) watchResource.widgetCache;
        widgetCache.execute(new CacheTask(widgetCache, false, reqPara, 7));
        return watchResource.load(previewAdapter.params);
    }
}
