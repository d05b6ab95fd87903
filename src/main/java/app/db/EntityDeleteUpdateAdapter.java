package app.db;

import com.calteren.watchface.data.model.CustomWallpaperEntity;
import com.calteren.watchface.data.model.HomePreviewModel;
import com.calteren.watchface.data.model.TodoFavoriteModel;
import com.calteren.watchface.data.model.WidgetCategoryModel;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntityDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    /**
     * Fixed at construction and read by both createQuery and bind, so the SQL text and the binding
     * branch always agree.
     */
    public final int kind;

    public EntityDeleteUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `CustomWallpaperEntity` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `HomePreviewModel` WHERE `idRoom` = ?";
            case 2:
                return "DELETE FROM `HomePreviewModel` WHERE `idRoom` = ?";
            case 3:
                // OR IGNORE makes SQLite skip a row whose update would break a constraint instead
                // of failing. Placeholders 1 to 8 are the SET columns in order and 9 is the WHERE
                // key.
                return "UPDATE OR IGNORE `WidgetCategoryModel` SET `name` = ?,`folder` = ?,`from` = ?,`to` = ?,`pos` = ?,`idWidget` = ?,`sizeWidget` = ?,`id` = ? WHERE `id` = ?";
            default:
                return "DELETE FROM `TodoFavoriteModel` WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                statement.bindLong(1, ((CustomWallpaperEntity) entity).getId());
                return;
            case 1:
                statement.bindLong(1, ((HomePreviewModel) entity).getIdRoom());
                return;
            case 2:
                statement.bindLong(1, ((HomePreviewModel) entity).getIdRoom());
                return;
            case 3:
                WidgetCategoryModel widget = (WidgetCategoryModel) entity;

                // Nullable text columns are bound with bindNull, so a null name or folder is
                // stored as SQL NULL.
                if (widget.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, widget.getName());
                }
                if (widget.getFolder() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, widget.getFolder());
                }
                statement.bindLong(3, widget.getFrom());
                statement.bindLong(4, widget.getTo());
                statement.bindLong(5, widget.getPos());
                statement.bindLong(6, widget.getIdWidget());
                // sizeWidget can be null, so it is checked before its value is passed to bindLong.
                if (widget.getSizeWidget() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, widget.getSizeWidget());
                }
                // The id is bound twice: once to rewrite the id column and once as the key. For id
                // 7 the statement runs SET id = 7 WHERE id = 7.
                statement.bindLong(8, widget.getId());
                statement.bindLong(9, widget.getId());
                return;
            default:
                TodoFavoriteModel model = (TodoFavoriteModel) entity;

                // A null id binds NULL, and in SQL `id = NULL` matches no row, so nothing is
                // deleted.
                if (model.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, model.getId());
                }
                return;
        }
    }
}
