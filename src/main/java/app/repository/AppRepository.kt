package app.repository

import android.content.Context
import app.remote.WatchRepository
import app.storage.DatabaseDaos
import app.storage.ShapeType
import com.calteren.watchface.data.db.AppDatabase

/** What the view models reach: the context, the database and its DAOs, and the remote API. */
class AppRepository(val context: Context, val database: AppDatabase, val watchRepository: WatchRepository) {
    val daos = DatabaseDaos(database)

    /** The watch shape chosen in the shape dialog (PreferenceStore.WATCH_SHAPE); round until one is chosen. */
    fun currentShape(): ShapeType =
        ShapeType.values().getOrNull(context.getSharedPreferences("SHARED_PREFERENCE", 0).getInt("WATCH_SHAPE", -1)) ?: ShapeType.CIRCLE
}
