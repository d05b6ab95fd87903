package app.home;

import android.view.View;

/**
 * kind 0 only closes the dialog. Any other value asks for permission first.
 */
public final class DialogClickListener2 implements View.OnClickListener {
    public final int kind;
    public final ImageEditFragment fragment;

    public DialogClickListener2(ImageEditFragment imageEditFragment, int i) {
        this.kind = i;
        this.fragment = imageEditFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ImageEditFragment imageEditFragment = this.fragment;
        switch (i) {
            case 0:
                imageEditFragment.dismiss();
                return;
            default:
                // If permission is granted, QrColorCallback kind 0 opens the image picker.
                imageEditFragment.requestPermission(new QrColorCallback(imageEditFragment, 0));
                return;
        }
    }
}
