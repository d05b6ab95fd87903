package app.module

import android.content.Context
import app.storage.PreferenceStore

/**
 * Provides the app's singletons to the application component.
 */
class AppModule {
    fun providePreferenceStore(context: Context): PreferenceStore = PreferenceStore(context)
}
