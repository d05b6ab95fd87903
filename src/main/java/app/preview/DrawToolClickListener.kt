/*
 * Handles the drawing screen's tool buttons by mode: 0 undoes and 1 redoes by moving the newest
 * entry between the draw view's undo and redo lists, 2 picks the eraser and any other mode the
 * pencil. Undo and redo report both list sizes to the view's listener and redraw the view.
 */
package app.preview

import android.view.View
import com.calteren.watchface.databinding.DrawWallpaperBinding
import util.AppUtils

class DrawToolClickListener(
private val binding: DrawWallpaperBinding,
private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val undoRedo = binding.drawView
                val undoStack = undoRedo.undoStack
                val redoStack = undoRedo.redoStack
                // For example, undo and redo sizes of 3 and 0 become 2 and 1, and the listener
                // receives (1, 2), with the redo size first.
                val undoable = if (undoStack.isNotEmpty()) undoStack else null
                if (undoable != null) {
                    val lastIndex = undoable.lastIndex
                    redoStack.add(undoable[lastIndex])
                    undoable.removeAt(undoStack.lastIndex)
                    undoRedo.listener?.onRedoUndoChanged(redoStack.size, undoStack.size)
                }
                // The view is redrawn even when the list was empty and nothing moved.
                undoRedo.invalidate()
            }
            1 -> {
                val undoRedo = binding.drawView
                val redoStack = undoRedo.redoStack
                val undoStack = undoRedo.undoStack
                val redoable = if (redoStack.isNotEmpty()) redoStack else null
                if (redoable != null) {
                    val lastIndex = redoable.lastIndex
                    undoStack.add(redoable[lastIndex])
                    redoable.removeAt(redoStack.lastIndex)
                    undoRedo.listener?.onRedoUndoChanged(redoStack.size, undoStack.size)
                }
                undoRedo.invalidate()
            }
            2 -> {
                AppUtils.setVisible(binding.imgChooseEraser)
                AppUtils.setInvisible(binding.imgChoosePencil)
                binding.drawView.setErasing(true)
            }
            else -> {
                AppUtils.setVisible(binding.imgChoosePencil)
                AppUtils.setInvisible(binding.imgChooseEraser)
                binding.drawView.setErasing(false)
            }
        }
    }
}
