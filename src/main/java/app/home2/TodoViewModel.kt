package app.home2

import androidx.lifecycle.viewModelScope
import app.data.Resource
import app.repository.AppRepository
import app.storage.AppContextHolder
import app.storage.FavoriteStatusCollector
import app.storage.LoadToDoJsonAction
import app.storage.ToggleFavoriteSuspend
import base.BaseViewModel
import com.calteren.watchface.data.model.ItemTodoModel
import com.calteren.watchface.data.model.ToDoModel
import com.calteren.watchface.data.model.TodoFavoriteModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import livedata.MutableLiveValue

/**
 * The to-do preview: the item shown, the to-do templates (json/list_to_do.json) and the item's
 * favourite state (a TodoFavoriteModel row under its primary key), each as a Resource.
 */
class TodoViewModel(val repository: AppRepository) : BaseViewModel() {

    val todoItem = MutableLiveValue<Resource<ItemTodoModel>>()

    /** One ToDoModel: the templates, one copy per slot. */
    val todoList = MutableLiveValue<Resource<List<ToDoModel>>>()

    val selectedTodo = MutableLiveValue<Resource<ItemTodoModel>>()

    val favoriteState = MutableLiveValue<Resource<Boolean>>()

    /** Called on the main thread, so todoItem holds item before the list and the state arrive. */
    fun loadTodoItems(item: ItemTodoModel?) {
        todoItem.value = Resource.success(item)
        viewModelScope.launch(Dispatchers.IO) {
            LoadToDoJsonAction(AppContextHolder(repository.context))(FlowCollector { todoList.postValue(Resource.success(listOf(it))) })
            if (item != null) {
                selectedTodo.postValue(Resource.success(item))
                FavoriteStatusCollector(repository.daos, TodoFavoriteModel(item.getPrimaryKey()))
                    .collect(FlowCollector { favoriteState.postValue(Resource.success(it)) })
            }
        }
    }

    /**
     * Makes item (a tapped thumbnail) the one shown, edited and applied, then reads its favourite
     * state. Called off the main thread: todoItem is posted before selectedTodo, whose observer
     * shows todoItem.
     */
    suspend fun setFavoriteItem(item: ItemTodoModel) {
        todoItem.postValue(Resource.success(item))
        selectedTodo.postValue(Resource.success(item))
        FavoriteStatusCollector(repository.daos, TodoFavoriteModel(item.getPrimaryKey()))
            .collect(FlowCollector { favoriteState.postValue(Resource.success(it)) })
    }

    /** Adds the item shown to the favourites, or takes it out when it is one. */
    fun toggleFavorite() {
        val item = todoItem.value?.data ?: return
        viewModelScope.launch(Dispatchers.IO) {
            ToggleFavoriteSuspend(repository.daos, TodoFavoriteModel(item.getPrimaryKey()))
                .toggle(FlowCollector { favoriteState.postValue(Resource.success(it)) })
        }
    }
}
