package app.home.preview

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.TimePositionSelectBinding
import app.home.HomeItemClickHandler
import app.storage.FilterPresets
import app.viewbinding.BindingHolder
import app.views.ViewFinder
import com.calteren.watchface.R
import com.calteren.watchface.customview.viewClock.CustomLiveClock
import com.dalnerel.shareddata.model.TimePosition
import ui.BindingAdapter

/**
 * Same previews as TimePositionAdapter, but a click is reported through HomeItemClickHandler
 * instead of a lambda.
 */
class TimePositionSelectAdapter(
    var selected: TimePosition?,
    private val onItemClicked: HomeItemClickHandler,
) : BindingAdapter(FilterPresets.cornerPositions) {

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): BindingHolder {
        val view: View = inflater.inflate(2131624119, parent, false)
        // Holds the id of the child that is checked next, reported if it is missing
        var missingId = 2131427513
        // Children are checked in order, and missingId always names the one under test. The first
        // child missing aborts the chain.
        val imageView = ViewFinder.findChildViewById(2131427513, view) as ImageView?
        if (imageView != null) {
            missingId = 2131427543
            // This child is required but not kept in the binding.
            if ((ViewFinder.findChildViewById(2131427543, view) as ImageButton?) != null) {
                missingId = 2131428554
                val clock = ViewFinder.findChildViewById(2131428554, view) as CustomLiveClock?
                if (clock != null) {
                    return TimePositionSelectBinding(view as ConstraintLayout, imageView, clock)
                }
            }
        }
        // The exception reports the resource name, not the raw id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindItem(holder: BindingHolder, i: Int) {
        with(holder as TimePositionSelectBinding) {
            // getOrNull skips indexes outside items instead of throwing.
            items.getOrNull(i)?.let { item ->
                cvClock.setBackgroundColor(Color.WHITE)
                cvClock.setColorTime(Color.BLACK)
                // Rows 0 to 4 map to TOP_LEFT, TOP_RIGHT, TOP, BOTTOM and CENTER. Higher rows keep
                // the clock's earlier position.
                when (i) {
                    0 -> {
                        cvClock.setTimePosition(TimePosition.TOP_LEFT)
                    }

                    1 -> {
                        cvClock.setTimePosition(TimePosition.TOP_RIGHT)
                    }

                    2 -> {
                        cvClock.setTimePosition(TimePosition.TOP)
                    }

                    3 -> {
                        cvClock.setTimePosition(TimePosition.BOTTOM)
                    }

                    4 -> {
                        cvClock.setTimePosition(TimePosition.CENTER)
                    }
                }

                selected.let {
                    // The selected entry is matched by ordinal against the row index, so
                    // TimePosition's order must follow this mapping. A null selected highlights
                    // nothing.
                    if (it != null && it.ordinal == i) {
                        CheckI.setColorFilter(
                            root.resources.getColor(R.color.yellow, null),
                            PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        CheckI.setColorFilter(null)
                    }
                }
                root.setOnClickListener {
                    // The handler receives the row index, not the TimePosition.
                    onItemClicked.onTimePositionSelected(i)
                }
            }
        }
    }

}
