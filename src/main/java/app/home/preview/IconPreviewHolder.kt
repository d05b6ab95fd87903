package app.home.preview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * PreviewAdapter's row of a non-circle shape: holds the inflated icon layout itself (the circle
 * rows use ui.RootViewHolder).
 */
class IconPreviewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
