/*
 * Holds a font row's binding and the SelectionAdapter whose selection a tap updates.
 */
package app.home.preview

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.BannerBinding

class FontViewHolder(val adapter: SelectionAdapter, val binding: BannerBinding) :
    RecyclerView.ViewHolder(binding.root as LinearLayout) {

}
