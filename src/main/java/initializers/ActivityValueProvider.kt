package initializers

import android.app.Activity
import app.preview.ScalePageTransformer

/**
 * Lazy initializers of a screen, told apart by id: 2 gives the preview pager's page transformer,
 * which shrinks the pages beside the current one.
 */
class ActivityValueProvider<T>(private val activity: Activity, private val id: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (id) {
        2 -> ScalePageTransformer(id) as T
        else -> throw IllegalArgumentException("ActivityValueProvider $id")
    }
}
