/*
 * Groups a list of notes with a list of checklists; neither has a default value.
 */
package com.calteren.watchface.data.model

data class ToDoModel(
    var notes: List<NoteModel>,
    var checklists: List<ChecklistModel>
)
