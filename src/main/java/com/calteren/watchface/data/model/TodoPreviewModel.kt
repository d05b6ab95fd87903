/*
 * Extends PreviewModel with a mutable ItemTodoModel that is supplied through the constructor.
 */
package com.calteren.watchface.data.model

class TodoPreviewModel(
    var todoModel: ItemTodoModel
) : PreviewModel()
