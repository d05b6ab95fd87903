/*
 * Loads the home page and the category list from the remote data source for the saved shape id,
 * posting loading, success or error to two StateLiveData holders. Both loaders check the network
 * first, then collect the remote flow on the main dispatcher. A shared dataLoaded flag decides how
 * failures are shown. Before any success they become an error state. After a success from either
 * loader they are shown as a toast, so content already on screen stays.
 */
package com.calteren.watchface.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import b5.AppRepository
import g5.PreferenceHelper
import g5.getErrorMessage
import k4.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import l4.StateLiveData
import n4.NetworkHelper
import v4.CategoryEntity
import v4.HomeData

class HomeViewModel(
    val repository: AppRepository,
    val networkHelper: NetworkHelper,
    val preferenceHelper: PreferenceHelper
) : ViewModel() {

    val homeState = StateLiveData<HomeData>()
    val categories = StateLiveData<List<CategoryEntity>>()
    var dataLoaded = false

    fun getDataHomePage() {
        val shape = preferenceHelper.getShape()
        viewModelScope.launch(Dispatchers.Main) {
            // Built before the network check so the offline path and the exception path show the
            // same text.
            val message = getErrorMessage(repository.context)
            if(!networkHelper.isNetworkConnected()) {
                // Once data has been shown, failures are reported as a toast instead of an error state.
                if (dataLoaded) {
                    showToast(repository.context, message)
                } else {
                    homeState.postError(message)
                }
                return@launch
            }
            // Posted only after the network check passes, so an offline call goes straight to
            // error or toast without a loading state.
            homeState.postLoading()
            try {
                // A missing shape id falls back to 0. The id comes from
                // repository.preferenceHelper, while the shape stamped on items comes from this
                // ViewModel's preferenceHelper.
                repository.remoteDataSource.getHomeDataByShape(repository.preferenceHelper.getShapeId() ?: 0).collect { data ->
                    data.trending.forEach{ it.shape = shape }
                    data.downloads.forEach{ it.shape = shape }
                    data.favorites.forEach{ it.shape = shape }
                    data.newlest.forEach{ it.shape = shape }
                    homeState.postSuccess(data)
                    // Set after each posted result and never reset, so one success switches all
                    // later failures in both loaders to toasts.
                    dataLoaded = true
                }
            } catch (e: Exception) {
                if (dataLoaded) {
                    showToast(repository.context, message)
                } else {
                    homeState.postError(message)
                }
            }
        }
    }

    fun getHomeCategory() {
        viewModelScope.launch(Dispatchers.Main) {
            val message = getErrorMessage(repository.context)
            if(!networkHelper.isNetworkConnected()) {
                if (dataLoaded) {
                    showToast(repository.context, message)
                } else {
                    categories.postError(message)
                }
                return@launch
            }
            categories.postLoading()
            try {
                repository.remoteDataSource.getCategoriesByShape(repository.preferenceHelper.getShapeId() ?: 0).collect { data ->
                    categories.postSuccess(data)
                    dataLoaded = true
                }
            } catch (e: Exception) {
                if (dataLoaded) {
                    showToast(repository.context, message)
                } else {
                    categories.postError(message)
                }
            }
        }
    }

}
