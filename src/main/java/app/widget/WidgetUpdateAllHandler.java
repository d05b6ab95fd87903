/*
 * Refreshes every app widget that has a saved category. invokeSuspend reads all
 * WidgetCategoryModel rows, keeps the bound widget ids and turns them into an int array. It then
 * stores a fresh AppWidgetManager on the provider and launches WidgetUpdateLambda in the
 * provider's scope to do the work for each widget. The provider's appWidgetManager field is shared
 * state that other handlers, such as WidgetSizeUpdater, read later.
 */
package app.widget;

import util.AppUtils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.calteren.watchface.data.db.AppDatabase;
import com.calteren.watchface.data.model.WidgetCategoryModel;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.coroutine.ContinuationImpl2;
import app.db.WidgetCategoryDao;
import continuation.Continuation2;
import scope.CoroutineScope2;
import scope.CoroutineLauncher;
import intrinsics.CoroutineSingletons;
import runtime.ResultHelper;
import dbutil.DbCursors;
import persistence.PooledQuery;
import persistence.SqlDatabase;

public final class WidgetUpdateAllHandler extends ContinuationImpl2 implements Function2 {
    public final Context context;
    public final BaseWidgetProvider state;

    public WidgetUpdateAllHandler(Context context, BaseWidgetProvider provider, Continuation2 continuation) {
        super(2, continuation);
        this.context = context;
        this.state = provider;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((WidgetUpdateAllHandler) create((Continuation2) continuation, (CoroutineScope2) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new WidgetUpdateAllHandler(this.context, this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.throwOnFailure(result);

        ArrayList widgetIds = new ArrayList();
        WidgetCategoryDao customWallpaperDao = AppDatabase.lock.getDatabase(this.context).getCustomWallpaperDao();
        customWallpaperDao.getClass();
        // Rows come highest id first, and the resulting id array keeps that order.
        PooledQuery acquire = PooledQuery.acquire(0, "SELECT * FROM WidgetCategoryModel ORDER BY id DESC");
        SqlDatabase database = customWallpaperDao.database;
        database.begin();
        Cursor queryCursor = DbCursors.queryCursor(database, acquire);
        ArrayList categories;
        try {
            // Column positions are looked up by name once, before the loop, so each row is read
            // only by index.
            int columnIndexOrThrow = AppUtils.getColumnIndexOrThrow(queryCursor, "name");
            int columnIndexOrThrow2 = AppUtils.getColumnIndexOrThrow(queryCursor, "folder");
            int columnIndexOrThrow3 = AppUtils.getColumnIndexOrThrow(queryCursor, "from");
            int columnIndexOrThrow4 = AppUtils.getColumnIndexOrThrow(queryCursor, "to");
            int columnIndexOrThrow5 = AppUtils.getColumnIndexOrThrow(queryCursor, "pos");
            int columnIndexOrThrow6 = AppUtils.getColumnIndexOrThrow(queryCursor, "idWidget");
            int columnIndexOrThrow7 = AppUtils.getColumnIndexOrThrow(queryCursor, "sizeWidget");
            int columnIndexOrThrow8 = AppUtils.getColumnIndexOrThrow(queryCursor, "id");
            // The list is sized from the row count. An empty table gives an empty list and later
            // an empty id array, which is still passed on.
            categories = new ArrayList(queryCursor.getCount());
            while (queryCursor.moveToNext()) {
                // name, folder and sizeWidget turn SQL NULL into Java null; the other five columns
                // are read straight as ints.
                categories.add(new WidgetCategoryModel(queryCursor.isNull(columnIndexOrThrow) ? null : queryCursor.getString(columnIndexOrThrow), queryCursor.isNull(columnIndexOrThrow2) ? null : queryCursor.getString(columnIndexOrThrow2), queryCursor.getInt(columnIndexOrThrow3), queryCursor.getInt(columnIndexOrThrow4), queryCursor.getInt(columnIndexOrThrow5), queryCursor.getInt(columnIndexOrThrow6), queryCursor.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(queryCursor.getInt(columnIndexOrThrow7)), queryCursor.getInt(columnIndexOrThrow8)));
            }
        } finally {
            queryCursor.close();
            acquire.release();
        }

        Iterator it = categories.iterator();
        while (it.hasNext()) {
            WidgetCategoryModel widgetCategoryModel = (WidgetCategoryModel) it.next();
            // An idWidget of -1 marks a category with no widget attached and is skipped. Two rows
            // with the same id both add it, so duplicates pass through.
            if (widgetCategoryModel.getIdWidget() != -1) {
                widgetIds.add(Integer.valueOf(widgetCategoryModel.getIdWidget()));
            }
        }
        BaseWidgetProvider provider = this.state;
        int noId = BaseWidgetProvider.NO_ID;
        provider.getClass();
        // Copies the boxed ids into a primitive array in list order; for example, ids [12, 7]
        // become {12, 7}.
        int[] appWidgetIds = new int[widgetIds.size()];
        Iterator idIterator = widgetIds.iterator();
        int index = 0;
        while (idIterator.hasNext()) {
            appWidgetIds[index] = ((Number) idIterator.next()).intValue();
            index++;
        }
        Log.d("TAG123", "onReceive: update " + appWidgetIds + " " + widgetIds);

        Context context = this.context;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The manager is stored on the provider before the launch, so the launched lambda and
        // later readers of the field use this instance.
        provider.appWidgetManager = appWidgetManager;

        WidgetCategoryDao customWallpaperDao2 = AppDatabase.lock.getDatabase(context).getCustomWallpaperDao();
        // A new DAO is fetched for the launched work, which receives the id array, provider,
        // manager and context; this body returns Unit once launch returns.
        CoroutineLauncher.launch(provider, null, 0, new WidgetUpdateLambda(appWidgetIds, customWallpaperDao2, provider, appWidgetManager, context, null), 3);
        return Unit.INSTANCE;
    }
}
