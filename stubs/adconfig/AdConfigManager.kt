// Stand-in for the ad module's config manager: it keeps the application, the app's own ConfigManager loads the config.
package adconfig

import android.app.Application

class AdConfigManager private constructor() {
    var application: Application? = null
        private set

    companion object {
        val instance = AdConfigManager()
    }

    fun init(application: Application) {
        this.application = application
    }
}
