/*
 * Abstract RecyclerView view holder base that only passes its item view upward.
 */
package ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
