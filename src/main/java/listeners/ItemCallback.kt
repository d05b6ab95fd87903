package listeners

import android.util.Log
import androidx.lifecycle.Observer

/** Observers of the preview screens' events, told apart by kind: 4 logs a failed load or save of the rectangle preview. */
class ItemCallback(private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            4 -> Log.w("ItemCallback", value.toString())
        }
    }
}
