package app.remote

import calladapter.CallAdapterFactory
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class WatchRepository {

    /**
     * The main API client, built on first use. The base URL is the placeholder unless the
     * system property "watchface.server.url" names a server (the stand-in in stubs/server);
     * Retrofit needs it to end with a slash.
     */
    val retrofit = lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(CallAdapterFactory())
            .baseUrl(System.getProperty("watchface.server.url") ?: "https://cdn.example/")
            .build()
    }

    val apiService by lazy { ViewSetupFactory(this, 0).invoke() as WatchApi }

    /**
     * Built only on the first widget request; Retrofit needs the base URL to end with a slash.
     */
    val widgetRetrofit = lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("watchface.server.url") ?: "https://widgets.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CallAdapterFactory())
            .build()
    }

    /**
     * The first access creates both this and widgetRetrofit.
     */
    val widgetApi = lazy { widgetRetrofit.value.create(WidgetApi::class.java) }

}
