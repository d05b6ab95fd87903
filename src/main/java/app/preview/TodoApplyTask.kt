package app.preview

import com.calteren.watchface.databinding.PreviewScreenBinding
import com.calteren.watchface.ui.activity.ItemTodoPreviewActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** SwitchClickListener 3's task: the to-do preview is built into a watch face and sent (launchWatchPreview). */
class TodoApplyTask(
    private val binding: PreviewScreenBinding,
    private val activity: ItemTodoPreviewActivity,
    continuation: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = launchWatchPreview(binding, activity)
}
