package app.home2

import androidx.lifecycle.viewModelScope
import app.repository.AppRepository
import app.storage.ModelType
import app.storage.ShapeType
import base.BaseViewModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.HomePreviewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import livedata.ListState
import livedata.MutableLiveValue
import util.collectInto

class HomeViewModel(val repository: AppRepository) : BaseViewModel() {

    val customWallpapers = MutableLiveValue<List<CustomWallpaperEntity>>()

    val favourites = MutableLiveValue<List<HomePreviewModel>>()

    val mutableListState = MutableStateFlow(ListState(emptyList()))

    /**
     * Same object as mutableListState, not a read-only view.
     */
    val listState = mutableListState

    /**
     * Read once at construction; the load methods fetch the shape from the repository again on
     * each call.
     */
    var currentShape: ShapeType = repository.currentShape()

    fun loadDownloads() {
        viewModelScope.launch(Dispatchers.IO) {
            val  shapeType = repository.currentShape()
            // collect returns only when the flow completes. Otherwise this coroutine runs until
            // viewModelScope is cancelled.
            // HomeFragment shows the downloads through listState.
            repository.daos.homePreviewDao.loadDownload(shapeType = shapeType, typeModel = ModelType.DOWNLOAD).collect { mutableListState.value = ListState(it) }
        }
    }

    fun loadFavourites() {
        viewModelScope.launch(Dispatchers.IO) {
            val  shapeType = repository.currentShape()
            collectInto(repository.daos.favouriteDao.loadFavourites(shapeType = shapeType, typeModel = ModelType.FAVOURITE), favourites)
        }
    }

    /**
     * A null model is ignored. Shape is stamped only on insert; an update keeps the model's own
     * shape. The generated id is written back to model after this function has returned.
     */
    fun saveCustomWallpaper(model: CustomWallpaperEntity?) {
        if (model == null) return
        viewModelScope.launch(Dispatchers.IO) {
            val shape = repository.currentShape()
            val isExists = repository.daos.noteDao.entityExists(model.id)
            if(isExists)
                repository.daos.noteDao.update(model)
            else {
                model.shape = shape
                val id = repository.daos.noteDao.insert(model)
                model.id = id
            }
        }
    }

    /**
     * Stores a face edited in the preview (time position, text colour) as a download of the current
     * shape: its stored row is updated, a face not stored yet gets a row.
     */
    fun applyPreview(model: HomePreviewModel) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = repository.daos.homePreviewDao
            val shape = repository.currentShape()
            dao.db.runInTransaction {
                if (model.idRoom != 0) dao.updateAdapter.handle(model)
                else dao.insertAdapter.insert(model.copy(shape = shape, typeModel = ModelType.DOWNLOAD))
            }
        }
    }

    suspend fun fetchCustomWallpapers() = loadCustomWallpapersJob()

    fun updateCurrent(model: CustomWallpaperEntity) = saveCustomWallpaper(model)

    fun removeItem(item: Any) {
        viewModelScope.launch(Dispatchers.IO) { deleteCustomWallpaperJob(item as CustomWallpaperEntity) }
    }
}
