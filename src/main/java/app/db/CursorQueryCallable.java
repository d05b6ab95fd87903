/*
 * Maps the rows of a prepared Room query into a list of model objects, with queryType picking
 * which table shape to read and how to build each object. The constructor only stores the three
 * values; call() runs the query against the receiver's database, resolves column indexes once,
 * walks the cursor row by row, turns text columns into enum values and closes the cursor before
 * returning. The finalizer hands the RoomSQLiteQuery back with release() for types 0 to 3, so a
 * query given to this object should not be reused by the caller after the object becomes
 * unreachable.
 */
package app.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.storage.ModelType;
import app.storage.ShapeType;

import android.database.Cursor;

import com.calteren.watchface.data.db.AppDatabase_Impl;
import com.calteren.watchface.data.db.Converters;
import com.calteren.watchface.data.model.CustomWallpaperEntity;
import com.calteren.watchface.data.model.CustomWallpaperModel;
import com.calteren.watchface.data.model.HomePreviewModel;
import com.calteren.watchface.data.model.WidgetCategoryModel;
import com.dalnerel.shareddata.model.TimePosition;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one of several jobs chosen by queryType. The runtime types of receiver and argument depend
 * on that value, and a mismatch throws ClassCastException in call(). The receiver is a
 * DAO-like holder and the argument is a RoomSQLiteQuery.
 */
public final class CursorQueryCallable implements Callable {
    /**
     * Selects the branch in both call() and finalize(): 0 reads custom wallpapers, 1 and 2 read
     * home preview rows, and any other value reaches the widget category branch in call().
     */
    public final int queryType;
    /**
     * Cast in call() to CustomWallpaperDao, MultiHolder, CategoryBinding or WidgetCategoryDao,
     * matching queryType, only to reach its database.
     */
    public final Object receiver;
    /**
     * Cast to RoomSQLiteQuery in call() and in finalize(); it already holds its SQL and bound
     * arguments, since call() binds nothing.
     */
    public final Object argument;

    /**
     * Stores its arguments unchecked, so a wrong pairing of type and objects shows up only when
     * call() or finalize() runs.
     */
    public CursorQueryCallable(int i, Object obj, Object obj2) {
        this.queryType = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    /**
     * Each case builds its whole list before returning, so callers get either the complete result
     * or an exception, never a partial list. The query is not released here, so call() can run
     * again on the same object until it is finalized.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Only 0, 1 and 2 have their own branches; 3 and every larger or negative value fall to
        // the widget category default.
        switch (this.queryType) {
            case 0: {
                // Passing false for the copy flag returns the live cursor rather than a copy, and
                // the null cancellation signal means the query cannot be cancelled from outside.
                Cursor queryRawSupportSQLiteQuery = DBUtil.query((AppDatabase_Impl) ((CustomWallpaperDao) this.receiver).database, (RoomSQLiteQuery) this.argument, false, null);
                // The try covers every read so the finally block closes the cursor even when a
                // column is missing or a value fails to convert.
                try {
                    // Indexes are looked up once before the loop; getColumnIndexOrThrow throws
                    // IllegalArgumentException if the query did not select that column name, so
                    // the SQL must return all four.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery, "model");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery, "timestamp");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery, "shape");
                    // The list is presized to the row count; a query with no matching rows skips
                    // the loop and returns an empty list.
                    ArrayList arrayList = new ArrayList(((Cursor) queryRawSupportSQLiteQuery).getCount());
                    // moveToNext starts before the first row, so the first call lands on row one
                    // and the loop ends after the last.
                    while (((Cursor) queryRawSupportSQLiteQuery).moveToNext()) {
                        // id and timestamp are read with getLong without a null check.
                        long j = ((Cursor) queryRawSupportSQLiteQuery).getLong(columnIndexOrThrow);
                        // A null model column passes null straight into parseEntity.
                        String string = ((Cursor) queryRawSupportSQLiteQuery).isNull(columnIndexOrThrow2) ? null : ((Cursor) queryRawSupportSQLiteQuery).getString(columnIndexOrThrow2);
                        // A new Converters instance is made for every row before the model text is
                        // parsed.
                        CustomWallpaperModel parseCustomWallpaper = new Converters().parseEntity(string);
                        long j2 = ((Cursor) queryRawSupportSQLiteQuery).getLong(columnIndexOrThrow3);
                        // Unlike the model column, shape has no isNull check, so the null branch
                        // below depends on getString giving null for a null column.
                        String string2 = ((Cursor) queryRawSupportSQLiteQuery).getString(columnIndexOrThrow4);
                        ShapeType shapeType;
                        if (string2 == null) {
                            shapeType = null;
                        } else {
                            // The string switch is case-sensitive: "CIRCLE" gives
                            // ShapeType.CIRCLE, while "circle" or "" reaches the default and
                            // throws.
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
                                    // The exception leaves the loop, the finally block closes the
                                    // cursor, and the rows already collected are dropped.
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string2);
                            }
                        }
                        // Constructor order is id, parsed model, timestamp, shape, which must
                        // match the CustomWallpaperEntity parameters.
                        arrayList.add(new CustomWallpaperEntity(j, parseCustomWallpaper, j2, shapeType));
                    }
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed before the list reaches the caller.
                    return arrayList;
                } finally {
                    ((Cursor) queryRawSupportSQLiteQuery).close();
                }
            }
            case 1: {
                // Same query pattern as case 0, but the database comes from the receiver's
                // getDb().
                Cursor queryRawSupportSQLiteQuery2 = DBUtil.query(((MultiHolder) this.receiver).getDb(), (RoomSQLiteQuery) this.argument, false, null);
                try {
                    // Nineteen columns are needed; a query that leaves out any one of them fails
                    // here before any row is read.
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "idRoom");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "_id");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "data");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "type");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "style");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "textColor");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "like_count");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "downloads");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "coin");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "url");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "folder");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "image");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "__v");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "imageL");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "isLive");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "shape");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "typeModel");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "timePosition");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery2, "colorText");
                    // Again presized to the row count, so no rows gives an empty list.
                    ArrayList arrayList2 = new ArrayList(((Cursor) queryRawSupportSQLiteQuery2).getCount());
                    while (((Cursor) queryRawSupportSQLiteQuery2).moveToNext()) {
                        // idRoom, type, style, like_count, downloads, coin and __v are read with
                        // getInt and have no null check, unlike the text columns around them.
                        int i = ((Cursor) queryRawSupportSQLiteQuery2).getInt(columnIndexOrThrow5);
                        // Each nullable text column uses the same pattern: isNull is checked
                        // first, so a SQL NULL becomes a Java null rather than whatever getString
                        // would give.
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
                        // Any nonzero stored value counts as true: 1 or 2 give true, and only 0
                        // gives false.
                        boolean z = ((Cursor) queryRawSupportSQLiteQuery2).getInt(columnIndexOrThrow19) != 0;
                        // Converted with the same three-name shape switch as case 0, so an unknown
                        // name throws here too.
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
                        // typeModel accepts only "DOWNLOAD" or "FAVOURITE"; null stays null, and
                        // any other text, including a lower-case spelling, throws.
                        String string11 = ((Cursor) queryRawSupportSQLiteQuery2).getString(columnIndexOrThrow21);
                        ModelType modelType;
                        if (string11 == null) {
                            modelType = null;
                        } else if (string11.equals("DOWNLOAD")) {
                            modelType = ModelType.DOWNLOAD;
                        } else if (string11.equals("FAVOURITE")) {
                            modelType = ModelType.FAVOURITE;
                        } else {
                            // Thrown inside the try, so the cursor is still closed and the partial
                            // list is discarded.
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string11);
                        }
                        // The time position text is converted by MultiHolder.stringToTimePosition,
                        // while case 2 converts it inline. colorText becomes a boxed Integer or
                        // null, so a stored 5 gives Integer 5 and a SQL NULL gives null rather
                        // than 0. The arguments must stay in HomePreviewModel's parameter order.
                        arrayList2.add(new HomePreviewModel(i, string3, string4, i2, i3, string5, i4, i5, i6, string6, string7, string8, i7, string9, z, shapeType2, modelType, MultiHolder.stringToTimePosition(((Cursor) queryRawSupportSQLiteQuery2).getString(columnIndexOrThrow22)), ((Cursor) queryRawSupportSQLiteQuery2).isNull(columnIndexOrThrow23) ? null : Integer.valueOf(((Cursor) queryRawSupportSQLiteQuery2).getInt(columnIndexOrThrow23))));
                    }
                    return arrayList2;
                } finally {
                    ((Cursor) queryRawSupportSQLiteQuery2).close();
                }
            }
            case 2: {
                // Reads the same nineteen columns as case 1, but takes its database from the
                // receiver's getDatabase() and casts it to AppDatabase_Impl.
                Cursor queryRawSupportSQLiteQuery3 = DBUtil.query((AppDatabase_Impl) ((CategoryBinding) this.receiver).getDatabase(), (RoomSQLiteQuery) this.argument, false, null);
                try {
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "idRoom");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "_id");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "data");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "type");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "style");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "textColor");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "like_count");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "downloads");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "coin");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "url");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "folder");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "image");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "__v");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "imageL");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "isLive");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "shape");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "typeModel");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "timePosition");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery3, "colorText");
                    ArrayList arrayList3 = new ArrayList(((Cursor) queryRawSupportSQLiteQuery3).getCount());
                    while (((Cursor) queryRawSupportSQLiteQuery3).moveToNext()) {
                        // The column reads up to the shape switch match case 1 field for field, so
                        // a change to one branch usually needs the same change in the other.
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
                        // Nonzero means true, as in case 1.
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
                        // Same two accepted names as case 1; anything else throws and ends the
                        // loop.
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
                        // Read without an isNull check; a null string leaves timePosition null
                        // instead of going through the switch.
                        String string21 = ((Cursor) queryRawSupportSQLiteQuery3).getString(columnIndexOrThrow41);
                        TimePosition timePosition;
                        if (string21 == null) {
                            timePosition = null;
                        } else {
                            // Five names are accepted, each matched exactly: "TOP_LEFT" gives
                            // TimePosition.TOP_LEFT, while "top" or "LEFT" reaches the default and
                            // throws.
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
                                    // This throw also runs inside the try, so the finally block
                                    // still closes the cursor.
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string21);
                            }
                        }
                        // Built exactly like case 1 except for the inline timePosition, with
                        // colorText kept nullable through Integer.valueOf.
                        arrayList3.add(new HomePreviewModel(i8, string12, string13, i9, i10, string14, i11, i12, i13, string15, string16, string17, i14, string18, z2, shapeType3, modelType2, timePosition, ((Cursor) queryRawSupportSQLiteQuery3).isNull(columnIndexOrThrow42) ? null : Integer.valueOf(((Cursor) queryRawSupportSQLiteQuery3).getInt(columnIndexOrThrow42))));
                    }
                    return arrayList3;
                } finally {
                    ((Cursor) queryRawSupportSQLiteQuery3).close();
                }
            }
            // Reached for queryType 3 and for every value with no case of its own, so a receiver
            // of any other class fails the WidgetCategoryDao cast with ClassCastException.
            default: {
                // Reads the database field of the receiver directly, with no cast, and runs the
                // query as in the other branches.
                Cursor queryRawSupportSQLiteQuery4 = DBUtil.query(((WidgetCategoryDao) this.receiver).database, (RoomSQLiteQuery) this.argument, false, null);
                try {
                    // Eight columns; "from" and "to" are the names the query must return, so its
                    // SQL has to quote them because both are SQL keywords.
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "name");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "folder");
                    // from, to, pos, idWidget and id are read with getInt without null checks.
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "from");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "to");
                    int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "pos");
                    int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "idWidget");
                    int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "sizeWidget");
                    int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(queryRawSupportSQLiteQuery4, "id");
                    ArrayList arrayList4 = new ArrayList(((Cursor) queryRawSupportSQLiteQuery4).getCount());
                    while (((Cursor) queryRawSupportSQLiteQuery4).moveToNext()) {
                        String string22 = ((Cursor) queryRawSupportSQLiteQuery4).isNull(columnIndexOrThrow43) ? null : ((Cursor) queryRawSupportSQLiteQuery4).getString(columnIndexOrThrow43);
                        String string23 = ((Cursor) queryRawSupportSQLiteQuery4).isNull(columnIndexOrThrow44) ? null : ((Cursor) queryRawSupportSQLiteQuery4).getString(columnIndexOrThrow44);
                        int i15 = ((Cursor) queryRawSupportSQLiteQuery4).getInt(columnIndexOrThrow45);
                        int i16 = ((Cursor) queryRawSupportSQLiteQuery4).getInt(columnIndexOrThrow46);
                        int i17 = ((Cursor) queryRawSupportSQLiteQuery4).getInt(columnIndexOrThrow47);
                        int i18 = ((Cursor) queryRawSupportSQLiteQuery4).getInt(columnIndexOrThrow48);
                        // sizeWidget is the only nullable number here: NULL gives null, a stored 2
                        // gives Integer 2.
                        Integer valueOf = ((Cursor) queryRawSupportSQLiteQuery4).isNull(columnIndexOrThrow49) ? null : Integer.valueOf(((Cursor) queryRawSupportSQLiteQuery4).getInt(columnIndexOrThrow49));
                        int i19 = ((Cursor) queryRawSupportSQLiteQuery4).getInt(columnIndexOrThrow50);
                        // Arguments follow WidgetCategoryModel's parameter order, with id last
                        // even though it is the first field in other tables.
                        arrayList4.add(new WidgetCategoryModel(string22, string23, i15, i16, i17, i18, valueOf, i19));
                    }
                    // The finally block runs before this list is handed back, so the cursor is
                    // already closed when the caller sees it.
                    return arrayList4;
                } finally {
                    ((Cursor) queryRawSupportSQLiteQuery4).close();
                }
            }
        }
    }

    /**
     * Runs only when the garbage collector finalizes this object, so the query goes back to Room's
     * shared pool at that point and not right after call() returns.
     */
    @Override // java.lang.Object
    public void finalize() throws Throwable {
        // Types 0 to 3 each release the query. Any other type keeps it and only runs Object's
        // finalizer, even though call() uses the query for such types through its default branch.
        switch (this.queryType) {
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            case 1:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            case 2:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            // Matches the widget category branch, which call() reaches through its default.
            case 3:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            // Object's finalize does nothing, so for these types the query is left to the garbage
            // collector without release().
            default:
                super.finalize();
                return;
        }
    }
}
