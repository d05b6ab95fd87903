package app.wallpaper

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff callbacks of the photo lists; kind 15 (the crop sheet's paths) compares the paths.
 */
class PreviewActionCallback(private val kind: Int) : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
