/*
 * Shows one clock preview per entry of FilterPresets.cornerPositions, each drawn black on white at
 * a time position chosen by its row index. The row whose index equals the selected position's
 * ordinal is marked with a yellow tint on CheckI. createViewBinding builds a TimePositionBinding
 * by hand and bindItem fills it. A click reports only the row index, so turning it into a
 * TimePosition is left to the caller.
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

class TimePositionAdapter(
    @JvmField var selected: TimePosition?,
    @JvmField val onItemClicked: (Int) -> Unit,
) : BindingAdapter(FilterPresets.cornerPositions) {

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        val view: View = inflater.inflate(2131624118, parent, false)
        // Holds the id of the child that is checked next, reported if it is missing
        var missingId = 2131427513
        // Each required child's id is stored in missingId before its lookup, so the exception
        // names the first child not found.
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131427513)
        if (imageView != null) {
            missingId = 2131427543
            // The ImageButton must exist for the binding to be built, even though it is not passed
            // into TimePositionBinding.
            if ((ViewBindings.findChildViewById<ImageButton>(view, 2131427543)) != null) {
                missingId = 2131428554
                val clock = ViewBindings.findChildViewById<CustomLiveClock>(view, 2131428554)
                if (clock != null) {
                    return TimePositionBinding(view as ConstraintLayout, imageView, clock)
                }
            }
        }
        // Reached when any lookup fails. missingId then holds that lookup's id, and
        // getResourceName turns it into a readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindItem(holder: ViewBinding, i: Int) {
        with(holder as TimePositionBinding) {
            // getOrNull skips binding when i is outside items; the item itself is not read beyond
            // that check.
            items.getOrNull(i)?.let { item ->
                cvClock.setBackgroundColor(Color.WHITE)
                cvClock.setColorTime(Color.BLACK)
                // Only indexes 0 to 4 set a position; a row at index 5 or above keeps whatever
                // position its recycled clock last had.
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
                    // The match compares ordinal to row index. For example, a selected value with
                    // ordinal 3 tints row 3, which shows BOTTOM; this lines up only if
                    // TimePosition declares its constants in the same order as these rows. A null
                    // selected clears the tint on every row, and a change to selected shows only
                    // after the rows are rebound.
                    if (it != null && it.ordinal == i) {
                        CheckI.setColorFilter(
                            root.resources.getColor(R.color.yellow, null),
                            PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        CheckI.setColorFilter(null)
                    }
                }
                // Reports the index i captured at bind time, not the adapter position at click
                // time.
                root.setOnClickListener {
                    onItemClicked(i)
                }
            }
        }
    }
}
