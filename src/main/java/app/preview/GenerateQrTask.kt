package app.preview

import com.calteren.watchface.databinding.CreateQrBinding
import com.calteren.watchface.ui.activity.CreateQRCodeActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** SwitchClickListener 1's task: the QR code of the text taken is made, saved and its positions listed. */
class GenerateQrTask(
    private val activity: CreateQRCodeActivity,
    private val binding: CreateQrBinding,
    continuation: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CreateQrCodeFlow(activity, binding).run()
}
