package app.storage

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Keeps BACK from closing the loading dialog.
 */
class BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = keyCode == KeyEvent.KEYCODE_BACK
}
