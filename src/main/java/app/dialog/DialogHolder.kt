package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import app.storage.BackKeyListener
import com.calteren.watchface.R

/**
 * The one loading dialog shown while a face is saved or applied.
 */
object DialogHolder {
    @JvmStatic
    var dialog: AlertDialog? = null

    /** Builds the loading dialog (not cancelled by a touch outside or BACK), keeps and shows it. */
    @JvmStatic
    fun showLoading(context: Context?) {
        context ?: return
        dialog = AlertDialog.Builder(context).create().apply {
            setCanceledOnTouchOutside(false)
            setView(LayoutInflater.from(context).inflate(R.layout.dialog_loading_simple, null))
            setOnKeyListener(BackKeyListener())
            window?.setBackgroundDrawable(ColorDrawable(0))
            show()
        }
    }
}
