/*
 * Invoked as a callback to remove one custom wallpaper. It starts the stored deletion on the IO
 * dispatcher, then at once takes the entity out of the adapter chosen by mode, tells the
 * RecyclerView, and deletes the wallpaper's local file. If the list is now empty, it also deletes
 * that file's parent folder. The two branches differ only in which adapter they change.
 */
package app.home

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.home2.deleteCustomWallpaperJob
import com.calteren.watchface.data.model.CustomWallpaperEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class DeleteWallpaperAction(
    private val fragment: CustomWallpaperFragment,
    private val entity: CustomWallpaperEntity,
    private val position: Int,
    private val context: Context,
    private val mode: Int // 0: circle list, otherwise rectangle list
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // The stored deletion runs at the same time as the UI update below, and the list is edited
        // without waiting for it to finish.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.deleteCustomWallpaperJob(entity)
        }

        when (mode) {
            0 -> fragment.circleAdapter?.let { adapter ->
                val model = entity.model
                val list = adapter.items
                list.remove(entity)
                adapter.notifyItemRemoved(position)
                // Rebinds every row after the removed one so their positions shift. For example,
                // removing position 1 from 5 items leaves a size of 4, so the range is (1, 3).
                adapter.notifyItemRangeChanged(position, list.size - position)
                // Selection mode stays on only while items remain.
                adapter.selectionMode = list.isNotEmpty()
                model?.let { m ->
                    try {
                        // Exceptions from building the path or deleting are caught and printed, so
                        // a file error never undoes the list change already made.
                        val f = File(m.getPathLocal(context, entity.id))
                        f.delete()
                        // The folder is removed only after the last item is gone, and every file
                        // still inside it is removed too.
                        if (list.isEmpty()) f.parentFile?.let { it.deleteRecursively() }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> fragment.rectangleAdapter?.let { adapter ->
                val model = entity.model
                val list = adapter.items
                list.remove(entity)
                adapter.notifyItemRemoved(position)
                adapter.notifyItemRangeChanged(position, list.size - position)
                adapter.selectionMode = list.isNotEmpty()
                model?.let { m ->
                    try {
                        val f = File(m.getPathLocal(context, entity.id))
                        f.delete()
                        if (list.isEmpty()) f.parentFile?.let { it.deleteRecursively() }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
