/*
 * Applies a picked clock setting to the preview. For id 0 the value is a TimePosition, and for any
 * other id it is an Int colour.
 */
package app.home

import com.dalnerel.shareddata.model.TimePosition

class PreviewSettingListener(
    private val fragment: WatchPreviewFragment,
    private val idLambda: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (idLambda) {
            0 -> {
                val position = value as TimePosition
                fragment.binding.layoutClock.clock.setTimePosition(position)
                // The setting is stored only when previewModel is non-null.
                fragment.previewModel?.timePosition = position
            }

            else -> {
                val color = value as Int
                fragment.binding.layoutClock.clock.setColorTime(color)
                fragment.previewModel?.colorText = color
            }
        }
    }
}
