/*
 * Builds one object per call of invoke, chosen by the kind given at construction: a Retrofit
 * client, page fragment lists, image filter models, mask filters, paints or shared singletons.
 * Each call makes new instances, except for the objects returned as they are. Kinds with no
 * branch, such as 2, 3 and 11, fall through to an empty wallpaper list adapter.
 */
package app.remote

import app.ads.VipStore
import app.ads.WeakActivityHolder
import calladapter.CallAdapterFactory
import app.storage.FilterPresets
import app.home.CustomWallpaperFragment
import fragments.DownloadFragment
import app.home.FavouriteFragment
import app.home.HomeFragment
import app.home.InstallHelpFragment
import app.home.SettingsFragment
import app.home.TabsFragment
import app.watchface.ui.WallpaperListAdapter
import com.calteren.watchface.data.model.CreateQrCodeModel
import com.calteren.watchface.data.model.ItemFilterModel
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.graphics.EmbossMaskFilter
import android.graphics.Paint
import android.os.Bundle

class ServiceFactory(val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val retrofit = Retrofit.Builder()
                retrofit.addConverterFactory(GsonConverterFactory.create(Gson()))
                retrofit.addCallAdapterFactory(CallAdapterFactory())
                // The server address comes from the watchface.server.url system property when set,
                // otherwise from the built-in default.
                retrofit.baseUrl(System.getProperty("watchface.server.url") ?: "https://cdn.example/")
                return retrofit.build()
            }
            1 -> return CreateQrCodeModel("")
            // Home tab pages in order; the home page gets an empty argument bundle.
            4 -> return listOf(
                HomeFragment().apply {
                    arguments = Bundle()
                },
                TabsFragment(),
                InstallHelpFragment(),
                SettingsFragment()
            )
            // Each of the three pages gets its mode through the type_custom argument: CUSTOM,
            // FAVOURITE or DOWNLOAD.
            5 -> return listOf(
                CustomWallpaperFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                            "type_custom",
                            "CUSTOM"
                        )
                    }
                },
                FavouriteFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                            "type_custom",
                            "FAVOURITE"
                        )
                    }
                },
                DownloadFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                            "type_custom",
                            "DOWNLOAD"
                        )
                    }
                }
            )
            // Each item pairs a filter with the entries at the same index in the name, type and
            // ffmpeg lists, so those lists must be at least as long as filterChain or an index
            // exception is thrown.
            6 -> return FilterPresets.filterChain.mapIndexed { index, f ->
                ItemFilterModel(
                    FilterPresets.filterNames[index],
                    f,
                    FilterPresets.filterTypes[index],
                    FilterPresets.ffmpegFilters[index]
                )
            }
            7 -> return Unit
            // Kinds 8 and 10 both hand back the same VipStore object.
            8 -> return VipStore
            9 -> return WeakActivityHolder
            10 -> return VipStore
            12 -> return BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL)
            // Light comes from direction (1, 1, 1), with ambient 0.4, specular 6 and blur radius
            // 3.5.
            13 -> return EmbossMaskFilter(
                floatArrayOf(1f, 1f, 1f),
                0.4f,
                6f,
                3.5f
            )
            14 -> return Paint().apply {
                this.isAntiAlias = true
                this.strokeCap = Paint.Cap.ROUND
                this.style = Paint.Style.FILL
            }
            // Like kind 14 but colored white, leaving the style at its default.
            15 -> return Paint().apply {
                this.isAntiAlias = true
                this.strokeCap = Paint.Cap.ROUND
                color = Color.WHITE
            }
            else -> return WallpaperListAdapter(arrayListOf())
        }
    }
}
