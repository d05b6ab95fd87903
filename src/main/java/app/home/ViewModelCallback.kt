package app.home

import androidx.lifecycle.lifecycleScope
import com.calteren.watchface.data.model.ItemFilterModel
import com.dalnerel.shareddata.model.TimePosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.preview.PreviewActionHolder

/**
 * p1 must match kind: 0 needs an ItemFilterModel, 1 a Boolean, 3 a TimePosition. A mismatch
 * throws ClassCastException.
 */
class ViewModelCallback(private val viewModel: TodoBackgroundFragment, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> applyFilter(viewModel, p1 as ItemFilterModel)
            1 -> invoke(
                viewModel,
                p1 as Boolean
            )
            3 -> invoke(viewModel, p1 as TimePosition)
        }
    }

    companion object {
        private fun applyFilter(fragment: TodoBackgroundFragment, filter: ItemFilterModel) {
            // Launched on Main in the fragment's lifecycleScope, so the filter coroutine stops
            // when the fragment's lifecycle is destroyed.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                fragment.applyFilterCoroutine(filter)
            }
        }

        private operator fun invoke(fragment: TodoBackgroundFragment, confirmed: Boolean) {
            // A false answer, or a missing background image path, does nothing. Otherwise the path
            // is passed to PermissionFragment.show with a kind-2 PreviewActionHolder and false.
            if (confirmed) {
                fragment.pathImageBg?.also {
                    PermissionFragment.show(
                        fragment
                            .activity, it, PreviewActionHolder(
                            fragment, 2
                        ), false
                    )
                }
            }
        }

        private operator fun invoke(fragment: TodoBackgroundFragment, position: TimePosition) {
            fragment.binding.preview.layoutForPosition(position)
        }
    }
}
