package app.db;

import app.crash.DataCollectionToken;

import util.ReportData;
import util.AppUtils;

import app.storage.ModelType;
import app.storage.ShapeType;

import android.database.Cursor;
import android.util.Log;

import com.calteren.watchface.data.db.AppDatabase_Impl;
import com.calteren.watchface.data.model.CustomWallpaperEntity;
import com.calteren.watchface.data.model.CustomWallpaperModel;
import com.calteren.watchface.data.model.HomePreviewModel;
import com.calteren.watchface.data.model.WidgetCategoryModel;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.dalnerel.shareddata.model.TimePosition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import app.banner.BannerBinding;
import app.crash.CrashReportController;
import app.crash.CrashReportFilter;
import app.crash.ReportTaskRunner;
import app.crash.files.CrashFileStore;
import app.crash.files.ReportPersistence;
import app.db.util.DbCursors;
import app.query.ReleasableQuery;
import app.wallpaper3.WallpaperHelper;

/**
 * Runs one of several jobs chosen by queryType. The runtime types of receiver and argument depend
 * on that value, and a mismatch throws ClassCastException in call(). For 0 to 3 the receiver is a
 * DAO-like holder and the argument is a ReleasableQuery. For 4 they are a BannerBinding and a
 * Boolean, for 5 a CrashReportController and a String, and for any other value a ReportTaskRunner
 * and ReportData.
 */
public final class CursorQueryCallable implements Callable {
    public final int queryType;
    public final Object receiver;
    public final Object argument;

    public CursorQueryCallable(int i, Object obj, Object obj2) {
        this.queryType = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.queryType) {
            case 0: {
                Cursor queryRawSupportSQLiteQuery = DbCursors.query((AppDatabase_Impl) ((CustomWallpaperDao) this.receiver).database, (ReleasableQuery) this.argument);
                // The finally block closes the cursor on every exit, including when an unknown
                // enum text throws partway through the rows.
                try {
                    int columnIndexOrThrow = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery, "id");
                    int columnIndexOrThrow2 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery, "model");
                    int columnIndexOrThrow3 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery, "timestamp");
                    int columnIndexOrThrow4 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery, "shape");
                    // The list is presized to the row count. An empty result gives an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(((Cursor) queryRawSupportSQLiteQuery).getCount());
                    while (((Cursor) queryRawSupportSQLiteQuery).moveToNext()) {
                        long j = ((Cursor) queryRawSupportSQLiteQuery).getLong(columnIndexOrThrow);
                        // A null model column passes null straight into parseCustomWallpaper.
                        String string = ((Cursor) queryRawSupportSQLiteQuery).isNull(columnIndexOrThrow2) ? null : ((Cursor) queryRawSupportSQLiteQuery).getString(columnIndexOrThrow2);
                        CustomWallpaperModel parseCustomWallpaper = WallpaperHelper.parseCustomWallpaper(string);
                        long j2 = ((Cursor) queryRawSupportSQLiteQuery).getLong(columnIndexOrThrow3);
                        String string2 = ((Cursor) queryRawSupportSQLiteQuery).getString(columnIndexOrThrow4);
                        ShapeType shapeType;
                        // A null shape becomes a null ShapeType. Any other text must match a
                        // constant name exactly, case included. An unknown value such as "square"
                        // throws and discards every row read so far.
                        if (string2 == null) {
                            shapeType = null;
                        } else {
                            // The same three shape names are accepted in cases 1 and 2. Adding a
                            // ShapeType constant needs a new branch in all three places, or stored
                            // rows with it will throw.
                            switch (string2) {
                                case "SQUARE":
                                    shapeType = ShapeType.SQUARE;
                                    break;
                                case "RECTANGLE":
                                    shapeType = ShapeType.RECTANGLE;
                                    break;
                                case "CIRCLE":
                                    shapeType = ShapeType.CIRCLE;
                                    break;
                                default:
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string2);
                            }
                        }
                        arrayList.add(new CustomWallpaperEntity(j, parseCustomWallpaper, j2, shapeType));
                    }
                    return arrayList;
                } finally {
                    ((Cursor) queryRawSupportSQLiteQuery).close();
                }
            }
            case 1: {
                Cursor queryRawSupportSQLiteQuery2 = DbCursors.query((AppDatabase_Impl) ((MultiHolder) this.receiver).databaseProvider, (ReleasableQuery) this.argument);
                try {
                    // Column positions are looked up once per query, so each row is read by index.
                    // Cases 1 and 2 read the same nineteen columns and must stay in step with each
                    // other.
                    int columnIndexOrThrow5 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "idRoom");
                    int columnIndexOrThrow6 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "_id");
                    int columnIndexOrThrow7 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "data");
                    int columnIndexOrThrow8 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "type");
                    int columnIndexOrThrow9 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "style");
                    int columnIndexOrThrow10 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "textColor");
                    int columnIndexOrThrow11 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "like_count");
                    int columnIndexOrThrow12 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "downloads");
                    int columnIndexOrThrow13 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "coin");
                    int columnIndexOrThrow14 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "url");
                    int columnIndexOrThrow15 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "folder");
                    int columnIndexOrThrow16 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "image");
                    int columnIndexOrThrow17 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "__v");
                    int columnIndexOrThrow18 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "imageL");
                    int columnIndexOrThrow19 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "isLive");
                    int columnIndexOrThrow20 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "shape");
                    int columnIndexOrThrow21 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "typeModel");
                    int columnIndexOrThrow22 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "timePosition");
                    int columnIndexOrThrow23 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "colorText");
                    ArrayList arrayList2 = new ArrayList(((Cursor) queryRawSupportSQLiteQuery2).getCount());
                    while (((Cursor) queryRawSupportSQLiteQuery2).moveToNext()) {
                        int i = ((Cursor) queryRawSupportSQLiteQuery2).getInt(columnIndexOrThrow5);
                        String string3 = ((Cursor) queryRawSupportSQLiteQuery2).isNull(columnIndexOrThrow6) ? null : ((Cursor) queryRawSupportSQLiteQuery2).getString(columnIndexOrThrow6);
                        String string4 = ((Cursor) queryRawSupportSQLiteQuery2).isNull(columnIndexOrThrow7) ? null : ((Cursor) queryRawSupportSQLiteQuery2).getString(columnIndexOrThrow7);
                        int i2 = ((Cursor) queryRawSupportSQLiteQuery2).getInt(columnIndexOrThrow8);
                        int i3 = ((Cursor) queryRawSupportSQLiteQuery2).getInt(columnIndexOrThrow9);
                        String string5 = ((Cursor) queryRawSupportSQLiteQuery2).isNull(columnIndexOrThrow10) ? null : ((Cursor) queryRawSupportSQLiteQuery2).getString(columnIndexOrThrow10);
                        int i4 = ((Cursor) queryRawSupportSQLiteQuery2).getInt(columnIndexOrThrow11);
                        int i5 = ((Cursor) queryRawSupportSQLiteQuery2).getInt(columnIndexOrThrow12);
                        int i6 = ((Cursor) queryRawSupportSQLiteQuery2).getInt(columnIndexOrThrow13);
                        String string6 = ((Cursor) queryRawSupportSQLiteQuery2).isNull(columnIndexOrThrow14) ? null : ((Cursor) queryRawSupportSQLiteQuery2).getString(columnIndexOrThrow14);
                        String string7 = ((Cursor) queryRawSupportSQLiteQuery2).isNull(columnIndexOrThrow15) ? null : ((Cursor) queryRawSupportSQLiteQuery2).getString(columnIndexOrThrow15);
                        String string8 = ((Cursor) queryRawSupportSQLiteQuery2).isNull(columnIndexOrThrow16) ? null : ((Cursor) queryRawSupportSQLiteQuery2).getString(columnIndexOrThrow16);
                        int i7 = ((Cursor) queryRawSupportSQLiteQuery2).getInt(columnIndexOrThrow17);
                        String string9 = ((Cursor) queryRawSupportSQLiteQuery2).isNull(columnIndexOrThrow18) ? null : ((Cursor) queryRawSupportSQLiteQuery2).getString(columnIndexOrThrow18);
                        // isLive is stored as an integer, and any nonzero value is true. For
                        // example, 2 reads as true and 0 as false.
                        boolean z = ((Cursor) queryRawSupportSQLiteQuery2).getInt(columnIndexOrThrow19) != 0;
                        String string10 = ((Cursor) queryRawSupportSQLiteQuery2).getString(columnIndexOrThrow20);
                        ShapeType shapeType2;
                        if (string10 == null) {
                            shapeType2 = null;
                        } else {
                            switch (string10) {
                                case "SQUARE":
                                    shapeType2 = ShapeType.SQUARE;
                                    break;
                                case "RECTANGLE":
                                    shapeType2 = ShapeType.RECTANGLE;
                                    break;
                                case "CIRCLE":
                                    shapeType2 = ShapeType.CIRCLE;
                                    break;
                                default:
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string10);
                            }
                        }
                        String string11 = ((Cursor) queryRawSupportSQLiteQuery2).getString(columnIndexOrThrow21);
                        ModelType modelType;
                        // Only DOWNLOAD and FAVOURITE are accepted. Null gives a null ModelType,
                        // and any other text throws.
                        if (string11 == null) {
                            modelType = null;
                        } else if (string11.equals("DOWNLOAD")) {
                            modelType = ModelType.DOWNLOAD;
                        } else if (string11.equals("FAVOURITE")) {
                            modelType = ModelType.FAVOURITE;
                        } else {
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string11);
                        }
                        // Arguments follow HomePreviewModel's constructor order, so reordering
                        // columns means reordering this call. Here timePosition goes through
                        // MultiHolder.stringToTimePosition, while case 2 decodes it inline.
                        // colorText becomes a null Integer when the column is null, never 0.
                        arrayList2.add(new HomePreviewModel(i, string3, string4, i2, i3, string5, i4, i5, i6, string6, string7, string8, i7, string9, z, shapeType2, modelType, MultiHolder.stringToTimePosition(((Cursor) queryRawSupportSQLiteQuery2).getString(columnIndexOrThrow22)), ((Cursor) queryRawSupportSQLiteQuery2).isNull(columnIndexOrThrow23) ? null : Integer.valueOf(((Cursor) queryRawSupportSQLiteQuery2).getInt(columnIndexOrThrow23))));
                    }
                    return arrayList2;
                } finally {
                    ((Cursor) queryRawSupportSQLiteQuery2).close();
                }
            }
            case 2: {
                Cursor queryRawSupportSQLiteQuery3 = DbCursors.query((AppDatabase_Impl) ((CategoryBinding) this.receiver).database, (ReleasableQuery) this.argument);
                try {
                    int columnIndexOrThrow24 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "idRoom");
                    int columnIndexOrThrow25 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "_id");
                    int columnIndexOrThrow26 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "data");
                    int columnIndexOrThrow27 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "type");
                    int columnIndexOrThrow28 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "style");
                    int columnIndexOrThrow29 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "textColor");
                    int columnIndexOrThrow30 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "like_count");
                    int columnIndexOrThrow31 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "downloads");
                    int columnIndexOrThrow32 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "coin");
                    int columnIndexOrThrow33 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "url");
                    int columnIndexOrThrow34 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "folder");
                    int columnIndexOrThrow35 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "image");
                    int columnIndexOrThrow36 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "__v");
                    int columnIndexOrThrow37 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "imageL");
                    int columnIndexOrThrow38 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "isLive");
                    int columnIndexOrThrow39 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "shape");
                    int columnIndexOrThrow40 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "typeModel");
                    int columnIndexOrThrow41 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "timePosition");
                    int columnIndexOrThrow42 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "colorText");
                    ArrayList arrayList3 = new ArrayList(((Cursor) queryRawSupportSQLiteQuery3).getCount());
                    while (((Cursor) queryRawSupportSQLiteQuery3).moveToNext()) {
                        int i8 = ((Cursor) queryRawSupportSQLiteQuery3).getInt(columnIndexOrThrow24);
                        String string12 = ((Cursor) queryRawSupportSQLiteQuery3).isNull(columnIndexOrThrow25) ? null : ((Cursor) queryRawSupportSQLiteQuery3).getString(columnIndexOrThrow25);
                        String string13 = ((Cursor) queryRawSupportSQLiteQuery3).isNull(columnIndexOrThrow26) ? null : ((Cursor) queryRawSupportSQLiteQuery3).getString(columnIndexOrThrow26);
                        int i9 = ((Cursor) queryRawSupportSQLiteQuery3).getInt(columnIndexOrThrow27);
                        int i10 = ((Cursor) queryRawSupportSQLiteQuery3).getInt(columnIndexOrThrow28);
                        String string14 = ((Cursor) queryRawSupportSQLiteQuery3).isNull(columnIndexOrThrow29) ? null : ((Cursor) queryRawSupportSQLiteQuery3).getString(columnIndexOrThrow29);
                        int i11 = ((Cursor) queryRawSupportSQLiteQuery3).getInt(columnIndexOrThrow30);
                        int i12 = ((Cursor) queryRawSupportSQLiteQuery3).getInt(columnIndexOrThrow31);
                        int i13 = ((Cursor) queryRawSupportSQLiteQuery3).getInt(columnIndexOrThrow32);
                        String string15 = ((Cursor) queryRawSupportSQLiteQuery3).isNull(columnIndexOrThrow33) ? null : ((Cursor) queryRawSupportSQLiteQuery3).getString(columnIndexOrThrow33);
                        String string16 = ((Cursor) queryRawSupportSQLiteQuery3).isNull(columnIndexOrThrow34) ? null : ((Cursor) queryRawSupportSQLiteQuery3).getString(columnIndexOrThrow34);
                        String string17 = ((Cursor) queryRawSupportSQLiteQuery3).isNull(columnIndexOrThrow35) ? null : ((Cursor) queryRawSupportSQLiteQuery3).getString(columnIndexOrThrow35);
                        int i14 = ((Cursor) queryRawSupportSQLiteQuery3).getInt(columnIndexOrThrow36);
                        String string18 = ((Cursor) queryRawSupportSQLiteQuery3).isNull(columnIndexOrThrow37) ? null : ((Cursor) queryRawSupportSQLiteQuery3).getString(columnIndexOrThrow37);
                        boolean z2 = ((Cursor) queryRawSupportSQLiteQuery3).getInt(columnIndexOrThrow38) != 0;
                        String string19 = ((Cursor) queryRawSupportSQLiteQuery3).getString(columnIndexOrThrow39);
                        ShapeType shapeType3;
                        if (string19 == null) {
                            shapeType3 = null;
                        } else {
                            switch (string19) {
                                case "SQUARE":
                                    shapeType3 = ShapeType.SQUARE;
                                    break;
                                case "RECTANGLE":
                                    shapeType3 = ShapeType.RECTANGLE;
                                    break;
                                case "CIRCLE":
                                    shapeType3 = ShapeType.CIRCLE;
                                    break;
                                default:
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string19);
                            }
                        }
                        String string20 = ((Cursor) queryRawSupportSQLiteQuery3).getString(columnIndexOrThrow40);
                        ModelType modelType2;
                        if (string20 == null) {
                            modelType2 = null;
                        } else if (string20.equals("DOWNLOAD")) {
                            modelType2 = ModelType.DOWNLOAD;
                        } else if (string20.equals("FAVOURITE")) {
                            modelType2 = ModelType.FAVOURITE;
                        } else {
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string20);
                        }
                        // Five position names are accepted, case-sensitive. Null gives a null
                        // TimePosition, and any other text throws and ends the whole query.
                        String string21 = ((Cursor) queryRawSupportSQLiteQuery3).getString(columnIndexOrThrow41);
                        TimePosition timePosition;
                        if (string21 == null) {
                            timePosition = null;
                        } else {
                            switch (string21) {
                                case "TOP_RIGHT":
                                    timePosition = TimePosition.TOP_RIGHT;
                                    break;
                                case "TOP_LEFT":
                                    timePosition = TimePosition.TOP_LEFT;
                                    break;
                                case "TOP":
                                    timePosition = TimePosition.TOP;
                                    break;
                                case "BOTTOM":
                                    timePosition = TimePosition.BOTTOM;
                                    break;
                                case "CENTER":
                                    timePosition = TimePosition.CENTER;
                                    break;
                                default:
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string21);
                            }
                        }
                        // Apart from timePosition, this builds the same model as case 1, so the
                        // two must be changed together.
                        arrayList3.add(new HomePreviewModel(i8, string12, string13, i9, i10, string14, i11, i12, i13, string15, string16, string17, i14, string18, z2, shapeType3, modelType2, timePosition, ((Cursor) queryRawSupportSQLiteQuery3).isNull(columnIndexOrThrow42) ? null : Integer.valueOf(((Cursor) queryRawSupportSQLiteQuery3).getInt(columnIndexOrThrow42))));
                    }
                    return arrayList3;
                } finally {
                    ((Cursor) queryRawSupportSQLiteQuery3).close();
                }
            }
            case 3: {
                // Unlike cases 0 to 2, the database field is passed here without a cast to
                // AppDatabase_Impl.
                Cursor queryRawSupportSQLiteQuery4 = DbCursors.query(((WidgetCategoryDao) this.receiver).database, (ReleasableQuery) this.argument);
                try {
                    int columnIndexOrThrow43 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "name");
                    int columnIndexOrThrow44 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "folder");
                    int columnIndexOrThrow45 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "from");
                    int columnIndexOrThrow46 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "to");
                    int columnIndexOrThrow47 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "pos");
                    int columnIndexOrThrow48 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "idWidget");
                    int columnIndexOrThrow49 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "sizeWidget");
                    int columnIndexOrThrow50 = AppUtils.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "id");
                    ArrayList arrayList4 = new ArrayList(((Cursor) queryRawSupportSQLiteQuery4).getCount());
                    while (((Cursor) queryRawSupportSQLiteQuery4).moveToNext()) {
                        String string22 = ((Cursor) queryRawSupportSQLiteQuery4).isNull(columnIndexOrThrow43) ? null : ((Cursor) queryRawSupportSQLiteQuery4).getString(columnIndexOrThrow43);
                        String string23 = ((Cursor) queryRawSupportSQLiteQuery4).isNull(columnIndexOrThrow44) ? null : ((Cursor) queryRawSupportSQLiteQuery4).getString(columnIndexOrThrow44);
                        int i15 = ((Cursor) queryRawSupportSQLiteQuery4).getInt(columnIndexOrThrow45);
                        int i16 = ((Cursor) queryRawSupportSQLiteQuery4).getInt(columnIndexOrThrow46);
                        int i17 = ((Cursor) queryRawSupportSQLiteQuery4).getInt(columnIndexOrThrow47);
                        int i18 = ((Cursor) queryRawSupportSQLiteQuery4).getInt(columnIndexOrThrow48);
                        // sizeWidget is the only nullable number in this row and is kept as a
                        // boxed Integer. The other integer columns are read with getInt.
                        Integer valueOf = ((Cursor) queryRawSupportSQLiteQuery4).isNull(columnIndexOrThrow49) ? null : Integer.valueOf(((Cursor) queryRawSupportSQLiteQuery4).getInt(columnIndexOrThrow49));
                        int i19 = ((Cursor) queryRawSupportSQLiteQuery4).getInt(columnIndexOrThrow50);
                        // Arguments follow WidgetCategoryModel's constructor order: name, folder,
                        // from, to, pos, idWidget, sizeWidget, then id last even though it is read
                        // last.
                        arrayList4.add(new WidgetCategoryModel(string22, string23, i15, i16, i17, i18, valueOf, i19));
                    }
                    return arrayList4;
                } finally {
                    ((Cursor) queryRawSupportSQLiteQuery4).close();
                }
            }
            case 4: {
                // Unboxing here throws NullPointerException if the argument is null, so callers
                // must pass TRUE or FALSE.
                Boolean enabled = (Boolean) this.argument;
                boolean booleanValue = enabled;
                BannerBinding binding = (BannerBinding) this.receiver;
                Task task;
                // When collection is disabled, cached reports are deleted before reportsHandled is
                // completed. Anyone waiting on that task therefore resumes only after the report
                // directories have been emptied.
                if (!booleanValue) {
                    // Level 2 is Log.VERBOSE. The message is built only when that tag is loggable
                    // at verbose level.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    CrashReportController controller = (CrashReportController) binding.core;
                    CrashReportFilter reportFilter = CrashReportController.REPORT_FILTER;
                    // Only files matching REPORT_FILTER are removed from this directory. The
                    // reports, priority and native directories below are cleared without a filter.
                    for (File file : (List<File>) CrashFileStore.toList(((File) controller.reportFiles.directory).listFiles(reportFilter))) {
                        file.delete();
                    }
                    CrashReportController controller2 = (CrashReportController) binding.core;
                    CrashFileStore fileStore = ((ReportPersistence) controller2.reportCoordinator.persistence).fileStore;
                    ReportPersistence.deleteFiles(CrashFileStore.toList(((File) fileStore.reportsDir).listFiles()));
                    ReportPersistence.deleteFiles(CrashFileStore.toList(((File) fileStore.priorityReportsDir).listFiles()));
                    ReportPersistence.deleteFiles(CrashFileStore.toList(((File) fileStore.nativeReportsDir).listFiles()));
                    // trySetResult leaves an already completed task unchanged, so calling this
                    // again is harmless.
                    controller2.reportsHandled.trySetResult(null);
                    // The disabled path does no further work, so it returns a task that has
                    // already succeeded.
                    task = Tasks.forResult(null);
                } else {
                    // Level 3 is Log.DEBUG.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    boolean booleanValue1 = enabled;
                    DataCollectionToken dataCollection = ((CrashReportController) binding.core).dataCollection;
                    if (!booleanValue1) {
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((TaskCompletionSource) dataCollection.collectionGranted).trySetResult(null);
                    ExecutorService executorService = (ExecutorService) ((CrashReportController) binding.core).executorHolder.executor;
                    // The new binding gets this callable and the same executor, so the follow-up
                    // work runs on the controller's executor.
                    BannerBinding sendTask = new BannerBinding(this, false, executorService, 20);
                    // The send runs only after binding.task succeeds. If that task fails, the
                    // returned task fails too and nothing is sent.
                    task = ((Task) binding.task).onSuccessTask(executorService, sendTask);
                }
                return task;
            }
            case 5:
                // The result is always null. Callers of this type should use only completion, not
                // a value.
                CrashReportController.closeSession((CrashReportController) this.receiver, (String) this.argument, Boolean.FALSE);
                return null;
            // Every queryType not matched above ends up here, including negative values.
            default:
                return ReportTaskRunner.runReport((ReportTaskRunner) this.receiver, (ReportData) this.argument);
        }
    }

    /**
     * Queries for types 0 to 3 are released only when this object is finalized, never at the end
     * of call(). That lets call() run more than once against the same query, but the query must
     * not be released elsewhere while this callable can still be called.
     */
    @Override // java.lang.Object
    public void finalize() throws Throwable {
        switch (this.queryType) {
            case 0:
                ((ReleasableQuery) this.argument).release();
                return;
            case 1:
                ((ReleasableQuery) this.argument).release();
                return;
            case 2:
                ((ReleasableQuery) this.argument).release();
                return;
            case 3:
                ((ReleasableQuery) this.argument).release();
                return;
            // Types 4 and above hold no ReleasableQuery, so they fall through to the default
            // finalizer.
            default:
                super.finalize();
                return;
        }
    }
}
