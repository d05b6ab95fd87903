// Stand-in for an accessibility view command: declarations only; only never-constructed branches of merged classes use it.
package accessibility

import android.view.View

interface ViewCommand {
    fun perform(view: View): Boolean
}
