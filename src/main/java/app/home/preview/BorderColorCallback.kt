package app.home.preview

import app.home.QrColorCallback
import app.home.QrCodeEditFragment
import app.util.AppHelper

/** The border colour list of the QR edit sheet: a swatch sets the border, "more" opens the picker. */
class BorderColorCallback(val fragment: QrCodeEditFragment) : SelectionListener {
    override fun onSelected(color: Int) {
        QrColorCallback(fragment, 2).invoke(color)
    }

    override fun onCleared() {
        AppHelper.showDialog(fragment.activity, onColorSelected = QrColorCallback(fragment, 2))
    }
}
