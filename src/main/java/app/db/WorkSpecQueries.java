package app.db;

import app.room.Database;
import app.sql.SharedStatement;

/**
 * kind picks the SQL. The caller binds parameters in the order of the ? marks.
 */
public final class WorkSpecQueries extends SharedStatement {
    public final int kind;

    public WorkSpecQueries(Database database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM HomePreviewModel WHERE _id=? and typeModel =? and shape =?";
            case 1:
                return "UPDATE WidgetCategoryModel SET idWidget =? WHERE id = ?";
            case 2:
                return "DELETE FROM WidgetCategoryModel WHERE idWidget =?";
            case 3:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            case 4:
                return "DELETE from WorkProgress where work_spec_id=?";
            case 5:
                // No WHERE clause, so this empties the table.
                return "DELETE FROM WorkProgress";
            case 6:
                return "DELETE FROM workspec WHERE id=?";
            case 7:
                return "UPDATE workspec SET output=? WHERE id=?";
            case 8:
                return "UPDATE workspec SET period_start_time=? WHERE id=?";
            case 9:
                return "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
            case 10:
                return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            case 11:
                return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
            case 12:
                // Sets schedule_requested_at to -1 on every row whose state is not 2, 3 or 5. It
                // takes no parameters.
                return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
            default:
                // Deletes rows in states 2, 3 or 5, but only when no dependency row makes them a
                // prerequisite of a work spec outside those states.
                return "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
        }
    }
}
