/*
 * Casts the callback argument according to kind and pushes it to the live preview view and, when
 * present, to the fragment's preview model, so the view and the model stay in step.
 */
package app.home

import com.dalnerel.shareddata.model.TimePosition

/**
 * Applies a picked time position (kind 0) or text color (other kinds) to the preview of [HomePreviewFragment].
 */
internal class TimeColorChangeHandler(private val owner: HomePreviewFragment, private val kind: Int) :
    (Any?) -> Any {
    override fun invoke(p0: Any?): Any {
        when (kind) {
            0 -> {
                val position = p0 as TimePosition
                owner.binding.clockPreviewHolder.previewLive.setTimePosition(position)
                owner.previewModel?.timePosition = position
            }
            else -> {
                // A non-Int value throws ClassCastException here, just as kind 0 requires a
                // TimePosition.
                val color = p0 as Int
                color.toInt().apply {
                    owner.binding.clockPreviewHolder.previewLive.setColorTime(color)
                    owner.previewModel?.colorText = color
                }
            }
        }
        return Unit
    }
}
