/*
 * Loads watch lists from the remote source, either by category or by sort order, and publishes
 * them through state live data. First loads go to items and later pages go to pagedItems. Both
 * list methods share the paging state in page and hasMorePages, so category and sort paging
 * advance the same counter. The other methods record likes, downloads and favourites through the
 * repository and report back through likeResult and favouriteResult. Most work runs in
 * viewModelScope on the IO dispatcher, so results are posted rather than set.
 */
package com.calteren.watchface.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import extension.collectToLiveData
import helper.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import livedata.StateLiveData
import model.Category
import model.CategoryQuery
import model.SaveParam
import model.SortQuery
import model.WatchEntity
import network.NetworkHelper
import repository.Repository

class PreviewCircleViewModel(

    private val repository: Repository,
    private val preferenceHelper: PreferenceHelper,
    private val networkHelper: NetworkHelper
) :
    BaseViewModel() {

    /**
     * Receives the whole list from a non-paged load. It also receives every error from the list
     * and save methods, including errors from the paged branches.
     */
    val items = StateLiveData<List<WatchEntity>>()
    val pagedItems = StateLiveData<List<WatchEntity>>()
    /**
     * Holds the last page number requested and is incremented before each paged request. Starting
     * from 1, the first paged call asks for page 2 and the next asks for 3.
     */
    var page = 1
    /**
     * Cleared once a paged response holds fewer than 10 items; after that, paged calls launch
     * nothing.
     */
    var hasMorePages = true
    val favouriteResult = MutableLiveData<Boolean>()
    val likeResult = StateLiveData<Any>()
    val eventResult = StateLiveData<Any>()

    /**
     * Only an isPaging value of false does a fresh load; true and null both take the paged branch.
     * The shape is read once, before launching, and written onto every returned item so each
     * entity carries the current preference.
     */
    fun getDataWithCategory(category: Category, isPaging: Boolean?) {
        try {
            val shape = preferenceHelper.getShape()
            if (isPaging == false) {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                    // A missing user id is sent as 0.
                    CategoryQuery(title = category.title, userID = preferenceHelper.getUserId() ?: 0)
                        .let { query ->
                            repository.remoteDataSource.getWatchesByCategory(query)
                                .collect { list ->
                                    list.forEach { it.shape = shape }
                                    items.postSuccess(list)
                                }
                        }
                    } catch (e: Exception) {
                        items.postError(e.message)
                    }
                }
            } else {
                if (hasMorePages) {
                    // The page number is taken and advanced on the calling thread before the
                    // coroutine starts, so two quick calls from one thread request consecutive
                    // pages rather than the same one.
                    val nextPage = ++page
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                        CategoryQuery(
                            page = nextPage,
                            title = category.title,
                            userID = preferenceHelper.getUserId() ?: 0
                        ).let { query ->
                            repository.remoteDataSource.getWatchesByCategory(query)
                                .collect { list ->
                                    // A page shorter than 10 items is the last one
                                    if (list.size < 10) {
                                        // A 9-item response turns paging off here. A 10-item
                                        // response leaves it on, so a final page of exactly 10
                                        // costs one more request.
                                        hasMorePages = false
                                    }
                                    list.forEach { it.shape = shape }
                                    pagedItems.postSuccess(list)
                                }
                        }
                        } catch (e: Exception) {
                            items.postError(e.message)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            items.postError(e.message)
        }
    }

    /**
     * Works like getDataWithCategory but builds a SortQuery from the sort code instead of a
     * category title, and it shares page and hasMorePages with that method.
     */
    fun getDataWithSort(sort: Int, isPaging: Boolean?) {
        try {
            val shape = preferenceHelper.getShape()
            if (isPaging == false) {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                    SortQuery(sort = sort, userID = preferenceHelper.getUserId() ?: 0)
                        .let { query ->
                            repository.remoteDataSource.getWatchesBySort(query)
                                .collect { list ->
                                    list.forEach { it.shape = shape }
                                    items.postSuccess(list)
                                }
                        }
                    } catch (e: Exception) {
                        items.postError(e.message)
                    }
                }
            } else {
                if (hasMorePages) {
                    val nextPage = ++page
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                        SortQuery(page = nextPage, sort = sort, userID = preferenceHelper.getUserId() ?: 0)
                            .let { query ->
                                repository.remoteDataSource.getWatchesBySort(query)
                                    .collect { list ->
                                        // A page shorter than 10 items is the last one
                                        if (list.size < 10) {
                                            hasMorePages = false
                                        }

                                        list.forEach { it.shape = shape }
                                        pagedItems.postSuccess(list)
                                    }
                            }
                        } catch (e: Exception) {
                            items.postError(e.message)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            items.postError(e.message)
        }
    }

    /**
     * Looks up whether the item's id is stored as a favourite for the repository's shape. The
     * answer reaches favouriteResult asynchronously rather than as a return value.
     */
    fun isFavouriteExit(item: WatchEntity) {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                favouriteResult.postValue(
                    repository.localDataSource.favouriteDao.isFavourite(
                        item._id,
                        shape = repository.getShape()
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun likeWatch(item: WatchEntity) {
        // When offline the like is dropped silently and likeResult is not updated.
        if (!networkHelper.isNetworkConnected()) {
            return
        }
        // The like flow is collected into likeResult.
        viewModelScope.launch(Dispatchers.Main) {
            repository.remoteDataSource.likeWatch(item)
                .collectToLiveData(likeResult)
        }
    }

    fun saveDownModelHome(item: WatchEntity?) {
        if (item == null) return
        viewModelScope.launch(Dispatchers.IO) {
            // The stored item gets the preference shape, while the repository's shape is passed as
            // a separate argument. The empty collect only drives the save flow to completion.
            repository.localDataSource
                .saveDownload(item.copy(shape = preferenceHelper.getShape()), repository.getShape())
                .collect {}
        }
    }

    fun saveFavouriteModelHome(item: WatchEntity) {
        viewModelScope.launch(Dispatchers.IO) {


            repository.localDataSource
                .saveFavourite(item.copy(shape = preferenceHelper.getShape()), repository.getShape())
                .collect {}

            // Runs after collect returns, so the favourite check happens once the save flow has
            // finished and favouriteResult reflects the save.
            isFavouriteExit(item)

        }
    }

    fun saveWatch(item: SaveParam) {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // The save flow's output is discarded; only a failure is reported, and it goes
                    // through items.
                    repository.remoteDataSource.saveWatch(item)
                        .collect()
                } catch (e: Exception) {
                    items.postError(e.message)
                }
            }
        } catch (e: Exception) {
            items.postError(e.message)
        }
    }


}
