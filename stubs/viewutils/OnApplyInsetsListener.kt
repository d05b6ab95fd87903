// Stand-in for a view helper's insets listener: declarations only; only never-constructed branches of merged classes use it.
package viewutils

import android.view.View
import insets.InsetsCompat

interface OnApplyInsetsListener {
    fun applyInsetsPadding(view: View, insets: InsetsCompat, initialState: RelativePadding): InsetsCompat
}
