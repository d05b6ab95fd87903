/*
 * Room shared statements whose SQL text is chosen by kind. Kind 0 deletes a HomePreviewModel row
 * matching _id, typeModel and shape. Kind 1 sets a WidgetCategoryModel's idWidget, and any other
 * value deletes the categories that have a given idWidget.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WorkSpecQueries extends SharedSQLiteStatement {
    public final int kind;

    public WorkSpecQueries(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM HomePreviewModel WHERE _id=? and typeModel =? and shape =?";
            case 1:
                // Bind order is the new idWidget first, then the row's id.
                return "UPDATE WidgetCategoryModel SET idWidget =? WHERE id = ?";
            default:
                return "DELETE FROM WidgetCategoryModel WHERE idWidget =?";
        }
    }
}
