/*
 * Turns a chosen name into a sticker load tied to the owning activity's lifecycle; the kind is set
 * only by which public constructor is called.
 */
package app.watchface.ui

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.calteren.watchface.customview.BottomMenuCreateLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// kind 0 ignores the name; any other kind loads the named sticker folder
class MenuItemClickHandler private constructor(
    val kind: Int,
    val context: Context?,
    val owner: BottomMenuCreateLayout
) {
    /**
     * Argument order picks the kind: layout first gives 1, context first gives 0.
     */
    constructor(layout: BottomMenuCreateLayout, context: Context?) : this(1, context, layout)

    constructor(context: Context?, layout: BottomMenuCreateLayout) : this(0, context, layout)

    fun saveWithName(name:String){
        when (kind) {
            0 -> {}
            else -> {
                val activity = owner.activity
                if (activity != null) {
                    // The coroutine runs in the activity's lifecycleScope, so it is cancelled when
                    // the activity is destroyed; with no activity, nothing loads.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        LoadAndShowStickersJob(
                            context,
                            name,
                            owner
                        ).load()
                    }
                }
            }
        }
    }
}
