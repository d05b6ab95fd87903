/*
 * Builds and binds rows of clock previews, one per FilterPresets.cornerPositions entry. Rows are
 * inflated from a layout resource of their own, but use the same child lookups and binding class
 * as TimePositionAdapter. Each clock is drawn black on white at the time position given by its row
 * index. The row whose index equals selected's ordinal gets CheckI tinted yellow, and every other
 * row has the tint cleared.
 */
package app.home.preview

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.calteren.watchface.databinding.TimePositionBinding
import app.storage.FilterPresets
import com.calteren.watchface.R
import com.calteren.watchface.customview.viewClock.CustomLiveClock
import com.dalnerel.shareddata.model.TimePosition
import ui.BindingAdapter

/**
 * Same previews as TimePositionAdapter, for the home preview editor; a click reports the row
 * index.
 */
class TimePositionSelectAdapter(
    @JvmField var selected: TimePosition?,
    @JvmField val onItemClicked: (Int) -> Unit,
) : BindingAdapter(FilterPresets.cornerPositions) {

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        val view: View = inflater.inflate(2131624119, parent, false)
        // Holds the id of the child that is checked next, reported if it is missing
        var missingId = 2131427513
        // missingId is updated before each lookup, so whichever child is absent first is the one
        // named in the thrown message.
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131427513)
        if (imageView != null) {
            missingId = 2131427543
            // The ImageButton must be present for the binding to be built, but only the ImageView
            // and the clock go into TimePositionBinding.
            if ((ViewBindings.findChildViewById<ImageButton>(view, 2131427543)) != null) {
                missingId = 2131428554
                val clock = ViewBindings.findChildViewById<CustomLiveClock>(view, 2131428554)
                if (clock != null) {
                    return TimePositionBinding(view as ConstraintLayout, imageView, clock)
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the stored id into a resource
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindItem(holder: ViewBinding, i: Int) {
        with(holder as TimePositionBinding) {
            // An index outside items binds nothing; otherwise the item serves only as that range
            // check.
            items.getOrNull(i)?.let { item ->
                cvClock.setBackgroundColor(Color.WHITE)
                cvClock.setColorTime(Color.BLACK)
                // Indexes 0 to 4 each set a position. A larger index sets none, so the clock keeps
                // the position left from its previous bind.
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
                    // Row i is tinted when selected's ordinal is i. With ordinal 0, row 0, which
                    // shows TOP_LEFT, turns yellow, assuming TimePosition's constant order matches
                    // these rows. Reassigning selected takes effect only when the rows are bound
                    // again.
                    if (it != null && it.ordinal == i) {
                        CheckI.setColorFilter(
                            root.resources.getColor(R.color.yellow, null),
                            PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        CheckI.setColorFilter(null)
                    }
                }
                // Hands back the bound index i, leaving the caller to map it to a TimePosition.
                root.setOnClickListener {
                    onItemClicked(i)
                }
            }
        }
    }

}
