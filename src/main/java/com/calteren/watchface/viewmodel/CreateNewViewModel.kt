/*
 * Saves, deletes and lists the user's custom and saved watch faces through the repository's local
 * data source. Each database call is launched on the IO dispatcher in viewModelScope, so it is
 * cancelled with the ViewModel. Custom entities are either updated or inserted: a new one takes
 * the repository's current shape and gets its generated id back. Downloads go into the state flow
 * and favourites into homeModels, both filtered by the shape read when the call runs.
 */
package com.calteren.watchface.viewmodel

import androidx.lifecycle.viewModelScope
import b5.AppRepository
import g5.SourceType
import g5.WatchShape
import k4.collectToLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import l4.StateLiveData
import l4.UiState
import m4.BaseViewModel
import timber.log.Timber
import v4.CustomWallpaperEntity
import v4.HomeEntity

class CreateNewViewModel(val repository: AppRepository) : BaseViewModel() {
    val customModels = StateLiveData<List<CustomWallpaperEntity>>()
    fun delCustomModel(customWallpaperEntity: CustomWallpaperEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            customWallpaperEntity.apply {
                // Timber applies this tag only to the next log call, which is the debug line
                // below.
                Timber.tag("TAG000")
                Timber.d("delCustomModel: %s", this)
                repository.localDataSource.customDao.delete(this)
            }
        }
    }
    val homeModels = StateLiveData<List<HomeEntity>>()
    fun saveCustomModel(customEntity: CustomWallpaperEntity?) {
        customEntity ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val localDataSource = repository.localDataSource
            val shapeCurrent = repository.shape
            // An existing entity keeps its stored shape; only a new one is given the repository's
            // current shape before insert.
            if (localDataSource.customDao.isExist(customEntity.id)) {
                localDataSource.customDao.update(customEntity)
            } else {
                customEntity.shape = shapeCurrent
                val idCustom = localDataSource.customDao.insert(customEntity)
                // The returned id is written back onto the caller's object, so saving the same
                // object again finds it through isExist and updates it instead of inserting a
                // duplicate.
                customEntity.id = idCustom
            }
        }
    }


    fun delHomeModel(data: HomeEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.localDataSource.downloadDao.delete(data)
        }
    }

    private val stateFlow = MutableStateFlow<UiState<List<*>>?>(UiState.Success(emptyList<HomeEntity>()))
    val state = stateFlow

    /**
     * Read once when the ViewModel is built; later changes to repository.shape do not reach this
     * field.
     */
    var shape: WatchShape = repository.shape

    fun getAllDownload(){
        viewModelScope.launch(Dispatchers.IO) {
            val localDataSource = repository.localDataSource
            val shapeCurrent = repository.shape
            localDataSource.downloadDao.getAllHomeEntityBySource(shapeCurrent, SourceType.DOWNLOAD)
                .collect{
                    stateFlow.value = UiState.Success(it)
                }
        }
    }

    fun getAllFavourite(){
        viewModelScope.launch(Dispatchers.IO) {
            val localDataSource = repository.localDataSource
            val shapeCurrent = repository.shape
            collectToLiveData(
                localDataSource.favouriteDao.getAllHomeEntityBySource(
                    shapeCurrent,
                    SourceType.FAVOURITE
                ),
                homeModels
            )
        }
    }

}
