/*
 * Removes the database rows tied to a set of deleted app widget ids, as a coroutine body that
 * never suspends. invoke builds a fresh copy through create and runs invokeSuspend on it.
 * invokeSuspend loops over the ids and runs the DAO's shared delete statement once for each id.
 */
package app.widget;

import android.content.Context;
import android.util.Log;

import com.calteren.watchface.data.db.AppDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.coroutine.ContinuationImpl2;
import app.db.WidgetCategoryDao;
import continuation.Continuation2;
import scope.CoroutineScope2;
import intrinsics.CoroutineSingletons;
import runtime.ResultHelper;
import persistence.SqlDatabase;
import shared.SharedStatement;
import statement.BoundStatement;

public final class WidgetDeletionHandler extends ContinuationImpl2 implements Function2 {
    public final int[] appWidgetIds;
    public final Context context;

    public WidgetDeletionHandler(Context context, int[] appWidgetIds, Continuation2 continuation) {
        super(2, continuation);
        this.context = context;
        this.appWidgetIds = appWidgetIds;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((WidgetDeletionHandler) create((Continuation2) continuation, (CoroutineScope2) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new WidgetDeletionHandler(this.context, this.appWidgetIds, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any database work.
        ResultHelper.throwOnFailure(result);

        WidgetCategoryDao customWallpaperDao = AppDatabase.lock.getDatabase(this.context).getCustomWallpaperDao();
        int[] ids = this.appWidgetIds;
        // A null array deletes nothing, and an empty one loops zero times.
        if (ids != null) {
            for (int i : ids) {
                Log.d("TAG123", "onDeleted: " + i);
                SqlDatabase database = customWallpaperDao.database;
                database.begin();
                SharedStatement statement = customWallpaperDao.deleteStatement;
                // The statement comes from a shared holder and the widget id is bound at parameter
                // 1. It must go back through release, which the finally block does even when
                // execute throws.
                BoundStatement acquire = statement.acquire();
                acquire.bindInt(1, i);
                database.end();
                // Each id runs its own execute and commit, so a failure stops the loop after
                // earlier ids have already been committed.
                try {
                    acquire.execute();
                    database.commit();
                } finally {
                    database.finish();
                    statement.release(acquire);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
