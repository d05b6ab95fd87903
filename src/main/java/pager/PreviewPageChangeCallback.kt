package pager

import androidx.viewpager2.widget.ViewPager2
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity
import databinding.ItemWatchRectangleBinding

/**
 * Page callbacks of the preview pagers, told apart by kind: 2 tells the rectangle preview's view
 * model which face is shown (its favourite state is read, and near the end the next page loads).
 */
class PreviewPageChangeCallback(
    private val activity: ItemWatchRectanglePreviewActivity,
    private val binding: ItemWatchRectangleBinding,
    private val kind: Int
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        when (kind) {
            2 -> activity.viewModel().selectPage(position)
        }
    }
}
