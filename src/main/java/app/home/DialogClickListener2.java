/*
 * Handles the two buttons of the QR code edit dialog: kind 0 dismisses it, any other kind requests
 * storage permission and passes a QrColorCallback of kind 0, whose branch opens the image picker
 * only when handed true.
 */
package app.home;

import android.view.View;

public final class DialogClickListener2 implements View.OnClickListener {
    public final int kind;
    public final QrCodeEditFragment fragment;

    public DialogClickListener2(QrCodeEditFragment imageEditFragment, int i) {
        this.kind = i;
        this.fragment = imageEditFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        QrCodeEditFragment imageEditFragment = this.fragment;
        switch (i) {
            case 0:
                imageEditFragment.dismiss();
                return;
            default:
                imageEditFragment.requestStoragePermission(new QrColorCallback(imageEditFragment, 0));
                return;
        }
    }
}
