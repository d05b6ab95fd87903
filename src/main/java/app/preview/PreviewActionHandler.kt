package app.preview

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.coroutine.Resource
import app.coroutine.ResourceStatus
import app.databinding.ItemTodoPreviewBinding
import app.home.TodoBackgroundFragment
import com.calteren.watchface.R
import com.calteren.watchface.data.model.ChecklistModel
import com.calteren.watchface.data.model.ItemTodoModel
import com.calteren.watchface.data.model.NoteModel
import com.calteren.watchface.data.model.ToDoModel
import com.calteren.watchface.data.model.TodoPreviewModel
import com.calteren.watchface.ui.activity.ItemTodoPreviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.ImageLoader
import util.AppUtils

class PreviewActionHandler(
    val activity: ItemTodoPreviewActivity,
    val action: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                p1 as View

                val viewModel = activity.getViewModel()

                (viewModel.todoItem.value as Resource<*>?)?.data?.let {
                    it as ItemTodoModel
                    TodoBackgroundFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable(
                                "EXTRA_TODO_MODEL",
                                it
                            )
                        }
                    }.show(activity.supportFragmentManager, null)
                }

            }

            1 -> {
                p1 as View

                ImageLoader.goBack(activity)
            }

            2 -> {
                p1 as Resource<*>

                val viewModel = activity.getViewModel()

                when (p1.status) {
                    ResourceStatus.SUCCESS -> {
                        (viewModel.todoItem.value as Resource<*>?)?.data?.let {
                            it as ItemTodoModel
                        }?.let { todoModel ->
                            val todo =
                                (p1.data as List<*>?)?.let {
                                    it.getOrNull(0) as ToDoModel?
                                }
                            val adapter = activity.adapter

                            // The current item's type picks which list fills the adapter: a
                            // NoteModel shows the notes, a ChecklistModel the checklists, and any
                            // other type changes nothing. Either way the whole list is replaced
                            // and redrawn with notifyDataSetChanged.
                            if (todoModel is NoteModel) {
                                todo?.notes?.let { notes ->
                                    adapter.items.clear()
                                    adapter.items.addAll(notes)
                                    adapter.notifyDataSetChanged()
                                }
                            } else if (todoModel is ChecklistModel) {
                                todo?.checklists?.let { checklists ->
                                    adapter.items.clear()
                                    adapter.items.addAll(checklists)
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }

                        // The loading indicator is hidden on every SUCCESS, even when nothing was
                        // shown; other statuses leave it as it is.
                        activity.hideLoading()
                    }

                    else -> {}
                }
            }

            3 -> {
                p1 as Resource<*>

                val viewModel = activity.getViewModel()

                when (p1.status) {
                    ResourceStatus.SUCCESS -> {
                        (viewModel.todoItem.value as Resource<*>?)?.data?.let {
                            it as ItemTodoModel
                        }?.let { item ->
                            AppUtils.visible((activity.binding as ItemTodoPreviewBinding).watchPreview)
                            (activity.binding as ItemTodoPreviewBinding).watchPreview.setModel(
                                TodoPreviewModel(
                                    item
                                )
                            )
                        }

                        activity.hideLoading()
                    }

                    else -> {}
                }

            }

            4 -> {
                p1 as Resource<*>

                when (p1.status) {
                    ResourceStatus.SUCCESS -> {
                        // A true result clears the tint so the favourite icon shows its own
                        // colours; false or null tints it with white_30.
                        val data = p1.data as Boolean?
                        (activity.binding as ItemTodoPreviewBinding).imgFavorite.imageTintList =
                            if (data == true) null else ContextCompat.getColorStateList(
                                activity,
                                R.color.white_30
                            )
                    }

                    else -> {}
                }

            }

            else -> {
                p1 as ItemTodoModel

                val viewModel = activity.getViewModel()

                // The tapped face becomes the one shown and applied, and its favourite state is
                // read, on the IO dispatcher in the view model's scope.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.setFavoriteItem(p1)
                }
            }
        }
    }
}

/**
 * Reads the activity's viewModel property directly.
 */
private fun ItemTodoPreviewActivity.getViewModel() = viewModel

private fun AppUtils.visible(view: View) = setVisible(view)

/** Leaves the screen. */
private fun media.ImageLoader.goBack(activity: ItemTodoPreviewActivity) = activity.finish()
