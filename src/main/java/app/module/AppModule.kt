/*
 * Builds the preference store and the repository from a context; each repository gets the app
 * database and a new WatchRepository.
 */
package app.module

import android.content.Context
import app.remote.WatchRepository
import app.repository.AppRepository
import app.storage.PreferenceStore
import com.calteren.watchface.data.db.AppDatabase

/**
 * Provides the app's singletons to the application component.
 */
class AppModule {
    fun providePreferenceStore(context: Context): PreferenceStore = PreferenceStore(context)

    fun provideAppRepository(context: Context): AppRepository =
        AppRepository(context, AppDatabase.getDatabase(context), WatchRepository())
}
