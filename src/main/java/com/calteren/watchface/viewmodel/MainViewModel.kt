/*
 * Holds observable state for the main screen: widget status, an item list, a widget list, a
 * loading flag and ad state. Construction starts two independent main-thread coroutines in
 * viewModelScope that pass this instance to loadItems and loadWidgets.
 */
package com.calteren.watchface.viewmodel

import androidx.lifecycle.viewModelScope
import b5.DataStoreRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import l4.StateLiveData
import m4.BaseViewModel
import n4.NetworkHelper
import v4.AdState
import v4.WidgetModel
import v4.WidgetStatus

class MainViewModel(val repository: DataStoreRepository, val networkHelper: NetworkHelper) :
    BaseViewModel() {
    val widgetState = StateLiveData<WidgetStatus>()
    val itemsState = StateLiveData<List<Any>>()
    val widgetListState = StateLiveData<List<WidgetModel>>()
    var loading = false
    val adState = AdState()

    init {
        viewModelScope.launch(Dispatchers.Main) {
            loadItems(this@MainViewModel)
        }
        viewModelScope.launch(Dispatchers.Main) {
            loadWidgets(this@MainViewModel)
        }
    }
}
