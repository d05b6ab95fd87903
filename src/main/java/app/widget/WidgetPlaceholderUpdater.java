/*
 * Shows a placeholder on an app widget that has no saved category. invokeSuspend asks the DAO held
 * by the callback whether a WidgetCategoryModel row with this widget id exists. Only when none
 * does, it picks a layout by the provider's widget size and builds RemoteViews whose image click
 * opens WidgetSelectedActivity with the size and id as extras. It then pushes those views through
 * the AppWidgetManager; the body never suspends.
 */
package app.widget;

import jvm.PixelBitmapCallback;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.widget.RemoteViews;

import com.calteren.watchface.R;
import com.calteren.watchface.data.model.SizeWidget;
import com.calteren.watchface.widget.WidgetSelectedActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.coroutine.ContinuationImpl2;
import app.db.WidgetCategoryDao;
import runtime.IllegalModeException;
import continuation.Continuation2;
import scope.CoroutineScope2;
import intrinsics.CoroutineSingletons;
import runtime.ResultHelper;
import dbutil.DbCursors;
import persistence.PooledQuery;
import persistence.SqlDatabase;
import logging.LogUtil;
import analytics.AnalyticsLogger;

public final class WidgetPlaceholderUpdater extends ContinuationImpl2 implements Function2 {
    public final AppWidgetManager $manager;
    public final int $appWidgetId;
    public final Context $context;
    public final PixelBitmapCallback $holder;
    public final BaseWidgetProvider this$0;


    public WidgetPlaceholderUpdater(PixelBitmapCallback pixelBitmapCallback, int appWidgetId, BaseWidgetProvider baseWidgetProvider, Context context, AppWidgetManager appWidgetManager, Continuation2 continuation) {
        super(2, continuation);
        this.$holder = pixelBitmapCallback;
        this.$appWidgetId = appWidgetId;
        this.this$0 = baseWidgetProvider;
        this.$context = context;
        this.$manager = appWidgetManager;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        // Rebuilds the coroutine with the same captured values and the new continuation.
        return new WidgetPlaceholderUpdater(this.$holder, this.$appWidgetId, this.this$0, this.$context, this.$manager, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope2 coroutineScope = (CoroutineScope2) scope;
        return ((WidgetPlaceholderUpdater) create((Continuation2) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean isWidgetExists;
        int layoutResId;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.throwOnFailure(result);
        WidgetCategoryDao dao = (WidgetCategoryDao) this.$holder.dao;
        dao.getClass();
        // The pooled query takes one argument, and the widget id is bound at index 1.
        PooledQuery acquire = PooledQuery.acquire(1, "SELECT EXISTS(SELECT * FROM WidgetCategoryModel WHERE idWidget =?)");
        int i = this.$appWidgetId;
        acquire.bindInt(1, i);
        SqlDatabase database = dao.database;
        database.begin();
        Cursor queryCursor = DbCursors.queryCursor(database, acquire);
        try {
            // EXISTS returns a single row holding 0 or 1, so found is true only when a first row
            // is present and its column 0 is nonzero; an empty cursor counts as not found.
            boolean found = false;
            if (queryCursor.moveToFirst()) {
                if (queryCursor.getInt(0) != 0) {
                    found = true;
                }
            }
            isWidgetExists = found;
        } finally {
            // The cursor and the pooled query are released in finally, so they go back even if
            // reading throws.
            queryCursor.close();
            acquire.release();
        }

        // A widget without a saved category shows a placeholder that opens the picker.
        if (!isWidgetExists) {
            SizeWidget size = this.this$0.getSize();
            // A null size throws NullPointerException at this switch, and a size outside the three
            // cases throws IllegalModeException.
            switch (size) {
                case w2x2:
                    layoutResId = 2131624263;
                    break;
                case w4x2:
                    layoutResId = 2131624264;
                    break;
                case w4x4:
                    layoutResId = 2131624265;
                    break;
                default:
                    throw new IllegalModeException(0);
            }

            Context context = this.$context;
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutResId);
            // makeRestartActivityTask starts the picker as the root of a new task, clearing any
            // task already there.
            Intent intent = Intent.makeRestartActivityTask(new ComponentName(context, WidgetSelectedActivity.class));
            intent.putExtra("widget_size_key", size.ordinal());
            intent.putExtra("widget_id_key", i);
            LogUtil logger = AnalyticsLogger.logger;
            Object[] logArgs = new Object[0];
            logger.getClass();
            LogUtil.log(logArgs);

            // The widget id is the request code, so each widget keeps its own PendingIntent with
            // its own extras; extras alone do not tell PendingIntents apart. API 31 and above
            // require an explicit mutability flag.
            remoteViews.setOnClickPendingIntent(R.id.appwidget_image, Build.VERSION.SDK_INT >= 31 ? PendingIntent.getActivity(context, i, intent, PendingIntent.FLAG_MUTABLE) : PendingIntent.getActivity(context, i, intent, 0));
            AppWidgetManager appWidgetManager = this.$manager;
            // With a null manager the views are built but never shown.
            if (appWidgetManager != null) {
                appWidgetManager.updateAppWidget(i, remoteViews);
            }
        }
        return Unit.INSTANCE;
    }
}
