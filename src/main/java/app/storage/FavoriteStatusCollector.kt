/*
 * Asks the checklist DAO whether the model's id is a favourite and emits that single Boolean to
 * the collector.
 */
package app.storage

import com.calteren.watchface.data.model.TodoFavoriteModel
import kotlinx.coroutines.flow.FlowCollector

class FavoriteStatusCollector (private val repository:DatabaseDaos, private val model:TodoFavoriteModel){
    suspend fun collect(collector:FlowCollector<Boolean>){
        repository.checklistDao.isFavourite(model.id).let{ collector.emit(it)}
    }
}
