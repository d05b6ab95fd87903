package app.remote

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class WatchRepository(val apiService: WatchApi) {

    /**
     * Built only on the first widget request; Retrofit needs the base URL to end with a slash.
     */
    val widgetRetrofit = lazy {
        Retrofit.Builder()
            .baseUrl("https://widgets.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * The first access creates both this and widgetRetrofit.
     */
    val widgetApi = lazy { widgetRetrofit.value.create(WidgetApi::class.java) }

}
