/*
 * Flips the favourite state of a model in the checklist table and emits the state read back
 * afterwards. Membership is checked first, then the row is inserted or deleted inside a blocking
 * transaction on the generated Room database.
 */
package app.storage

import com.calteren.watchface.data.db.AppDatabase_Impl
import com.calteren.watchface.data.model.TodoFavoriteModel
import kotlinx.coroutines.flow.FlowCollector

class ToggleFavoriteSuspend (private val repository:DatabaseDaos, private val model:TodoFavoriteModel){
    suspend fun toggle(collector:FlowCollector<Boolean>){
        // Inserts the model when it is not a favourite yet, deletes it otherwise, each in its own transaction
        repository.checklistDao.apply{
            if(!isFavourite(model.id)) {
                (database as AppDatabase_Impl).apply {
                    // Room's guard that no suspending transaction is active before a blocking one
                    // begins.
                    assertNotSuspendingTransaction()
                    beginTransaction()
                    try {
                        insertAdapter.insert(model)
                        setTransactionSuccessful()
                    } finally {
                        // If insert throws, setTransactionSuccessful is skipped and endTransaction
                        // rolls back.
                        endTransaction()
                    }
                }
            } else {
                (database as AppDatabase_Impl).apply {
                    assertNotSuspendingTransaction()
                    beginTransaction()
                    try {
                        deleteAdapter.handle(model)
                        setTransactionSuccessful()
                    } finally {
                        endTransaction()
                    }
                }
            }
        }.let{
            // Queried again so the collector gets the stored state, e.g. not favourite before,
            // insert, true emitted.
            repository.checklistDao.isFavourite(model.id).let{ collector.emit(it)}
        }
    }
}
