package app.preview

import app.home2.CategoryViewModel
import com.calteren.watchface.data.model.HomePreviewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Stores model, the face the rectangle preview shows, as a favourite, or removes it when it is
 * one (the view model toggles the face it was told is shown).
 */
class PreviewFavouriteCoroutine(
    completion: Continuation<*>?,
    private val viewModel: CategoryViewModel,
    private val model: HomePreviewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.toggleFavourite()
    }
}
