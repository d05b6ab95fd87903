package presenter

import app.home.QrColorCallback
import app.home.QrCodeEditFragment

import androidx.fragment.app.Fragment
import app.home.preview.SelectionListener
import app.util.AppHelper

/**
 * List listeners of the create screens, told apart by kind. 9: the custom faces list of
 * CustomWallpaperFragment, which takes no colour. 10: the QR edit sheet's background colour
 * list: a swatch sets the background, "more" opens the colour picker.
 */
class WallpaperCreatePresenter(val fragment: Fragment, val kind: Int) : SelectionListener {
    override fun onSelected(color: Int) {
        if (kind == 10) QrColorCallback(fragment as QrCodeEditFragment, 1).invoke(color)
    }

    override fun onCleared() {
        if (kind == 10) AppHelper.showDialog(fragment.activity, onColorSelected = QrColorCallback(fragment as QrCodeEditFragment, 1))
    }
}
