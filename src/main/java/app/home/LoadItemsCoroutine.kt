/*
 * Builds a list of strings off the main thread by running ContextCoroutine on Dispatchers.IO, then
 * hands it to an ActionRunnable on the UI thread; if the fragment is detached, the result is
 * dropped.
 */
package app.home

import app.dispatch.ActionRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadItems(
    circleShape : Boolean,
    fragment : ImageCropFragment
) {

    @Suppress("UNCHECKED_CAST")
    val models = withContext(Dispatchers.IO, ContextCoroutine(circleShape, fragment, null) as suspend CoroutineScope.() -> List<String>)

    fragment.activity?.runOnUiThread(ActionRunnable(4, fragment, models))
}
