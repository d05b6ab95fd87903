package app.home2

import androidx.lifecycle.viewModelScope
import app.data.Resource
import app.flow.FlowBuilder
import app.remote.LoadCategoryHomeList
import app.remote.LoadHomePage
import app.repository.AppRepository
import app.storage.PreferenceStore
import app.storage.ShapeType
import base.BaseViewModel
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.HomepageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.MutableLiveValue

/**
 * The Home tab's remote feed: the home page sections (watch/homepage, filtered by the filter sheet's
 * SORT choice, sent as isLive: 0 all faces, 1 live faces) and the category list (watch_cat/list), each
 * posted as a Resource; a failed load posts its error.
 */
class HomeViewModel2(val repository: AppRepository, val preferenceHelper: PreferenceStore) : BaseViewModel() {

    val homeLiveData = MutableLiveValue<Resource<HomepageModel>>()

    /** The category list (named for the handler that reads it second). */
    val errorLiveData = MutableLiveValue<Resource<List<CategoryHomeModel>>>()

    /** The shape stamped on every face of the feed. */
    var shape: ShapeType = ShapeType.CIRCLE

    fun startLoad(shape: ShapeType?) {
        this.shape = shape ?: ShapeType.CIRCLE
        homeLiveData.postValue(Resource.loading())
    }

    fun loadDataRemote() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                FlowBuilder(LoadHomePage(repository.watchRepository, 1, preferenceHelper.sort ?: 0)).collect { value ->
                    val home = value as HomepageModel
                    (home.trending + home.downloads + home.favorites + home.newlest).forEach { it.shape = shape }
                    homeLiveData.postValue(Resource.success(home))
                }
            } catch (e: Exception) {
                homeLiveData.postValue(Resource.error(e.message ?: e.toString()))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                FlowBuilder(LoadCategoryHomeList(repository.watchRepository, 1)).collect { value ->
                    @Suppress("UNCHECKED_CAST")
                    errorLiveData.postValue(Resource.success(value as List<CategoryHomeModel>))
                }
            } catch (e: Exception) {
                errorLiveData.postValue(Resource.error(e.message ?: e.toString()))
            }
        }
    }
}
