/*
 * Handles a tap on a row in one of several lists, with type choosing the branch and how adapter
 * and item are cast. The selection branches un-highlight the previous row by finding its index and
 * calling notifyItemChanged, store the new selection, redraw the tapped position and report the
 * choice, so bind code sees the new state when it redraws. The secondary constructor always gives
 * type 4, which falls to the final branch.
 */
package app.preview

import android.net.Uri
import android.view.View
import app.home.ItemSelectAdapter
import app.home.preview.FilterAdapter
import app.home.preview.TileAdapter
import app.home.preview.WallpaperAdapter
import app.watchface.ui.MenuItemClickHandler
import com.calteren.watchface.data.model.ItemFilterModel
import com.calteren.watchface.data.model.ItemTodoModel

class ItemClickListener(
    val adapter: Any?,
    val item: Any?,
    val position: Int,
    val type: Int
) : View.OnClickListener {

    constructor(adapter: WallpaperAdapter, position: Int, item: Uri) : this(adapter, item, position, 4)

    override fun onClick(p0: View?) {
        when(type) {
            0 -> {
                adapter as TodoItemAdapter
                item as ItemTodoModel

                // Old and new rows are matched by primary key rather than identity, so an
                // equal-keyed copy of the selected item is still un-highlighted.
                adapter.selectedItem?.also { oldItem ->
                    val oldIndex = adapter.items.indexOfFirst { (it as ItemTodoModel).getPrimaryKey() == oldItem.getPrimaryKey() }
                    adapter.notifyItemChanged(oldIndex)
                }

                adapter.selectedItem = item
                adapter.notifyItemChanged(position)

                adapter.onItemClicked(item)
            }
            1 -> {
                // In this branch the adapter field carries the tapped ItemFilterModel and item
                // carries the FilterAdapter.
                adapter as ItemFilterModel
                item as FilterAdapter

                // Tapping the filter that is already selected, compared by name, does nothing:
                // there is no redraw and no callback.
                if (adapter.name == item.selectedFilter?.name) return
                item.selectedFilter?.also { oldItem ->
                    val oldIndex = item.items.indexOfFirst { (it as ItemFilterModel).name == oldItem.name }
                    item.notifyItemChanged(oldIndex)
                }

                item.selectedFilter = adapter
                item.notifyItemChanged(position)

                item.onItemClicked(adapter)
            }
            2 -> {
                // Asset paths are passed on as Uri, everything else as is
                val path = if (adapter is String && adapter.contains("file:///android_asset/")) {
                    Uri.parse(adapter)
                } else {
                    adapter
                }
                item as TileAdapter
                // The listener hears of the choice before the selection changes, and the stored
                // selection is the raw adapter value, not the Uri built for asset paths.
                item.onItemClicked.invoke(path!!)

                item.selected?.also { oldItem ->
                    val oldIndex = item.items.indexOfLast { it == oldItem }
                    item.notifyItemChanged(oldIndex)
                }

                item.selected = adapter
                item.notifyItemChanged(position)
            }
            3 -> {
                adapter as ItemSelectAdapter
                item as String

                // In multi-select mode a tap toggles the item in selectedItems and redraws only
                // that row, with no callback. Otherwise the callback fires first and a single
                // selection replaces the old one.
                if (adapter.multiSelectMode) {
                    if (adapter.selectedItems.contains(item))
                        adapter.selectedItems.remove(item)
                    else
                        adapter.selectedItems.add(item)
                    adapter.notifyItemChanged(position)
                } else {
                    adapter.onItemClicked(item)
                    adapter.selectedItem?.also {
                        val oldIndex = adapter.items.indexOfLast { it == adapter.selectedItem }
                        adapter.notifyItemChanged(oldIndex)
                    }

                    adapter.selectedItem = item
                    adapter.notifyItemChanged(position)
                }
            }
            else -> {
                adapter as WallpaperAdapter
                item as Uri

                // Update the selected position
                if (adapter.selectedPosition != position) {
                    val oldPosition = adapter.selectedPosition
                    adapter.selectedPosition = position
                    // Notify adapter to refresh the changed items
                    adapter.notifyItemChanged(oldPosition) // Unselect previous item
                    adapter.notifyItemChanged(position) // Select new item
                }

                // Perform save action
                val uri = item
                // The save runs on every tap in this branch, including a tap on the row already
                // selected, and is skipped only when getParentFolderName gives null.
                WallpaperAdapter.getParentFolderName(uri)?.let { fileName ->
                    (adapter.listener as MenuItemClickHandler).saveWithName(fileName)
                }
            }
        }

    }
}
