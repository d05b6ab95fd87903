package callback

/** Listener of the draw view: told the sizes of the redo and undo stacks after each change. */
interface WallpaperCallback {
    fun onRedoUndoChanged(redo: Int, undo: Int)
}
