/*
 * RecyclerView view holder that exposes its item view as rootView.
 */
package ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RootViewHolder(val rootView: View): RecyclerView.ViewHolder(rootView)
