package app.storage

import app.common.ContextUtils
import com.calteren.watchface.data.model.ChecklistModel
import com.calteren.watchface.data.model.NoteModel
import com.calteren.watchface.data.model.ToDoModel
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import kotlin.text.Charsets

class LoadToDoJsonAction (val holder: AppContextHolder) {
    suspend operator fun invoke(receiver: FlowCollector<ToDoModel>) {
        val json = try {
            val s = holder.context.assets.open("json/list_to_do.json")
            val bytes = ByteArray(s.available())
            s.use { it.read(bytes) }
            String(bytes, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        if (json != null) {
            // Only the read is inside the try, so a parse error from Gson propagates out of
            // invoke.
            val model = com.google.gson.Gson().fromJson(json, ToDoModel::class.java) as ToDoModel
            val newNotes = ArrayList<NoteModel>()
            val newChecklists = ArrayList<ChecklistModel>()
            // Each template item gets one copy per slot 1..6
            model.notes.forEach { data ->
                (1..6).forEach { showOnSlot ->
                    newNotes.add(data.clone(showOnSlot.toString()))
                }
            }
            model.checklists.forEach { data ->
                (1..6).forEach { showOnSlot ->
                    newChecklists.add(data.clone(showOnSlot.toString()))
                }
            }
            // Example: 2 template notes and 1 checklist give 12 notes and 6 checklists, each
            // note's six copies in a row before the next note's.
            val newModel = ToDoModel(newNotes, newChecklists)
            receiver.emit(newModel)
        } else {
            ContextUtils.showMessage(holder.context, "Cannot read file json:json/list_to_do.json")
        }
    }
}

/**
 * Forwards to ContextUtils.showToast with the same context and text.
 */
private fun ContextUtils.showMessage(context: android.content.Context, text: String) = showToast(context, text)

/** The first checklist face of the templates, which the main menu's to-do button opens. */
fun firstChecklist(context: android.content.Context): com.calteren.watchface.data.model.ItemTodoModel? =
    kotlinx.coroutines.runBlocking {
        var first: ChecklistModel? = null
        // The result stays null if nothing is emitted (read failure) or the template has no
        // checklists; the calling thread blocks until invoke finishes.
        LoadToDoJsonAction(AppContextHolder(context))(FlowCollector { first = it.checklists.firstOrNull() })
        first
    }
