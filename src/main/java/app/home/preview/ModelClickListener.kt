package app.home.preview

import android.view.View
import com.calteren.watchface.data.model.HomePreviewModel

/**
 * PreviewAdapter's clicks: each kind hands the row's model to its callback (0 and 3: the options
 * button, 1 and 4: the row); a null callback ignores the click.
 */
class ModelClickListener(
    val callback: ((HomePreviewModel) -> Unit)?,
    val model: HomePreviewModel,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        callback?.invoke(model)
    }
}
