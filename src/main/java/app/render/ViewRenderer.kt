package app.render

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R

/** The placeholder row HomePreviewAdapter shows for a face that has no preview layout. */
object ViewRenderer {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewBinding {
        val root = inflater.inflate(R.layout.item_preview_placeholder, parent, false)
        if (attachToParent) parent?.addView(root)
        return ViewBinding { root }
    }
}
