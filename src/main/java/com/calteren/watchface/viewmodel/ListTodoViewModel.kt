package com.calteren.watchface.viewmodel

import androidx.lifecycle.viewModelScope
import b5.AppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import l4.StateLiveData
import m4.BaseViewModel
import v4.TodoEntity
import v4.TodoItem

class ListTodoViewModel(
    val repository: AppRepository
) : BaseViewModel() {

    val todoItems = StateLiveData<TodoItem>()
    val loading = StateLiveData<Boolean>()
    val todoList = StateLiveData<List<TodoEntity>>()

    init {
        // Collection starts at creation and lasts until the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            repository.todoDataSource.getTodoList().collect{
                // Each emitted entity replaces the list with a single-item list. Entries do not
                // accumulate.
                todoList.postSuccess(listOf(it))
            }
        }
    }

}
