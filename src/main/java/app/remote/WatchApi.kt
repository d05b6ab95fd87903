/*
 * Declares the Retrofit POST endpoints for the watch and watch-face services, each sending its
 * params as a JSON body and returning a Flow of the typed reply. Retrofit has no built-in Flow
 * support, so these return types depend on a call adapter such as the CallAdapterFactory that
 * WatchRepository registers. The Gson converter on that client encodes the bodies and decodes the
 * replies.
 */
package app.remote

import com.calteren.watchface.data.model.ApiHomePage
import com.calteren.watchface.data.model.ApiParamAppID
import com.calteren.watchface.data.model.ApiParamGetList
import com.calteren.watchface.data.model.ApiParamInteractive
import com.calteren.watchface.data.model.ApiRepoLike
import com.calteren.watchface.data.model.ApiRepoList
import com.calteren.watchface.data.model.ApiRepoObject
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.CategoryParam
import com.calteren.watchface.data.model.DownParam
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.data.model.HomepageModelNew
import com.calteren.watchface.data.model.HomepageParam
import com.calteren.watchface.data.model.SeeAllWithSortParam
import com.calteren.watchface.data.model.WallpaperModel
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.POST

interface WatchApi {

    //HomeData
    @POST("watchface/homepage")
    fun fetchHomepageModel(@Body params: ApiParamAppID): Flow<ApiRepoObject<HomepageModelNew>>

    /**
     * Paged homepage request; HomepageParam carries page and isLive, and the reply is ApiHomePage
     * rather than a list wrapper.
     */
    @POST("watch/homepage")
    fun fetchHomePage(@Body params: HomepageParam): Flow<ApiHomePage>


    /**
     * Reuses HomepageParam; LoadCategoryHomeList sets only the page number.
     */
    @POST("watch_cat/list")
    fun fetchCategoryHomeList(@Body params: HomepageParam): Flow<ApiRepoList<CategoryHomeModel>>

    //Category

    @POST("watch/category")
    fun fetchCategoryPreviews(@Body params: CategoryParam): Flow<ApiRepoList<HomePreviewModel>>

    /**
     * Sort and paging come from SeeAllWithSortParam; the items have the same type as the category
     * previews.
     */
    @POST("watch/list")
    fun fetchSeeAllList(@Body params: SeeAllWithSortParam): Flow<ApiRepoList<HomePreviewModel>>

    @POST("watch/download")
    fun downloadWatch(@Body params: DownParam): Flow<ApiRepoObject<HomePreviewModel>>

    @POST("watch/like")
    fun likeWatch(@Body params: ApiParamInteractive): Flow<ApiRepoObject<ApiRepoLike>>


    //Wallpaper
    @POST("watchface/list")
    fun fetchWallpapers(@Body params: ApiParamGetList): Flow<ApiRepoList<WallpaperModel>>

    /**
     * Takes the same params as fetchWallpapers; LoadWallpapers calls this one only when
     * params.category is not null.
     */
    @POST("watchface/category")
    fun fetchCategoryWallpapers(@Body params: ApiParamGetList): Flow<ApiRepoList<WallpaperModel>>
}
