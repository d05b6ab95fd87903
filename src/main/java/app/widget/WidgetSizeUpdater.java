/*
 * Saves a chosen category for an app widget, then redraws that widget at the category's stored
 * size. invokeSuspend gets the DAO for the context and passes the category id and widget id to
 * updateCategory. It then turns the category's stored size number into a SizeWidget and hands
 * everything to WidgetSizeDispatcher with the provider's AppWidgetManager. It never suspends.
 */
package app.widget;

import android.content.Context;
import android.support.v4.media.session.WidgetSizeDispatcher;

import com.calteren.watchface.data.db.AppDatabase;
import com.calteren.watchface.data.model.SizeWidget;
import com.calteren.watchface.data.model.WidgetCategoryModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.coroutine.ContinuationImpl2;
import app.db.WidgetCategoryDao;
import continuation.Continuation2;
import scope.CoroutineScope2;
import intrinsics.CoroutineSingletons;
import runtime.ResultHelper;

public final class WidgetSizeUpdater extends ContinuationImpl2 implements Function2 {
    public final int appWidgetId;
    public final WidgetCategoryModel category;
    public final Context context;
    public final Context appContext;
    public final BaseWidgetProvider state;

    public WidgetSizeUpdater(Context context, WidgetCategoryModel widgetCategoryModel, int appWidgetId, Context appContext, BaseWidgetProvider provider, Continuation2 continuation) {
        super(2, continuation);
        this.context = context;
        this.category = widgetCategoryModel;
        this.appWidgetId = appWidgetId;
        this.appContext = appContext;
        this.state = provider;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((WidgetSizeUpdater) create((Continuation2) continuation, (CoroutineScope2) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        // Copies every captured value onto a new instance for the given continuation.
        return new WidgetSizeUpdater(this.context, this.category, this.appWidgetId, this.appContext, this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.throwOnFailure(result);

        WidgetCategoryDao dao = AppDatabase.lock.getDatabase(this.context).getCustomWallpaperDao();
        WidgetCategoryModel widgetCategoryModel = this.category;
        // The update runs before the size is checked, so it stays in place even when the size
        // turns out unknown.
        dao.updateCategory(widgetCategoryModel.getId(), this.appWidgetId);
        Integer sizeWidget = widgetCategoryModel.getSizeWidget();

        // An unknown or missing size leaves the widget untouched.
        SizeWidget sizeWidget2 = SizeWidget.w2x2;
        // The stored number is matched against the ordinals of w2x2, w4x2 and w4x4 in turn. For
        // example, a value equal to w4x2.ordinal() fails the first test, passes the second, and
        // leaves sizeWidget2 as w4x2.
        if (sizeWidget == null || sizeWidget.intValue() != sizeWidget2.ordinal()) {
            sizeWidget2 = SizeWidget.w4x2;
            if (sizeWidget == null || sizeWidget.intValue() != sizeWidget2.ordinal()) {
                sizeWidget2 = SizeWidget.w4x4;
                if (sizeWidget == null || sizeWidget.intValue() != sizeWidget2.ordinal()) {
                    return Unit.INSTANCE;
                }
            }
        }

        // Dispatch uses appContext rather than context. The manager is read from the provider's
        // field as this line runs, so it is whatever the provider holds at that moment.
        WidgetSizeDispatcher.updateWidget(appContext, widgetCategoryModel, state.appWidgetManager, sizeWidget2, appWidgetId);
        return Unit.INSTANCE;
    }
}
