// Stand-in for the add-text sheet binding of another app version: declarations only; only never-constructed branches of merged classes use it.
package databinding

import android.widget.TextView

interface AddTextBinding {
    val textPreview: TextView
}
