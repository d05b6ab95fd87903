package app.home

import android.view.View

/** Clicks of the QR edit sheet: 0 closes it, 1 puts back the model it opened with. */
class QrCodeEditClickListener(val fragment: QrCodeEditFragment, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> fragment.dismiss()
            else -> fragment.restoreModel()
        }
    }
}
