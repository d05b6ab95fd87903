/*
 * Handles the two buttons of the color picker dialog: kind 0 simply closes it, any other kind
 * confirms the current color. Confirming hands the chosen color to both static callbacks on
 * ColorPickerFragment, the selection one first and then the gradient one, before closing.
 */
package app.home;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final ColorPickerFragment fragment;

    public ConfirmClickListener(ColorPickerFragment colorPickerFragment, int i) {
        this.kind = i;
        this.fragment = colorPickerFragment;
    }

    @Override
    public final void onClick(View view) {
        ColorPickerFragment colorPickerFragment = this.fragment;
        switch (this.kind) {
            case 0:
                colorPickerFragment.dismiss();
                return;
            default:
                Number selectedColor = colorPickerFragment.getSelectedColor();
                // With no color chosen nothing happens and the dialog stays open; either callback
                // may be unset and is then skipped.
                if (selectedColor != null) {
                    int intValue = selectedColor.intValue();
                    Function1 onColorSelected = ColorPickerFragment.colorSelectCallback;
                    if (onColorSelected != null) {
                        onColorSelected.invoke(intValue);
                    }
                    Function1 onColorApplied = ColorPickerFragment.gradientChangeCallback;
                    if (onColorApplied != null) {
                        onColorApplied.invoke(intValue);
                    }
                    colorPickerFragment.dismiss();
                }
                return;
        }
    }
}
