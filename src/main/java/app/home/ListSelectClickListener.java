/*
 * Handles the two buttons of the image draft picker: kind 0 dismisses it, any other kind toggles
 * multi-select on the thumbnail adapter. Entering select mode clears any old selection and removes
 * the delete button's tint. Leaving it deletes each selected draft path from both the list and the
 * disk, then restores the tint.
 */
package app.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.databinding.DialogBinding;

import java.io.File;
import java.util.LinkedHashSet;

public final class ListSelectClickListener implements View.OnClickListener {
    public final int kind;
    public final ImageCropFragment fragment;

    public ListSelectClickListener(ImageCropFragment imageCropFragment, int i) {
        this.kind = i;
        this.fragment = imageCropFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ImageCropFragment imageCropFragment = this.fragment;
        switch (i) {
            case 0:
                imageCropFragment.dismiss();
                return;
            default:
                ItemSelectAdapter adapter = imageCropFragment.getThumbAdapter();
                boolean wasSelecting = adapter.getMultiSelectMode();
                adapter.setMultiSelectMode(!wasSelecting);
                if (!wasSelecting) {
                    // Clearing only on entry keeps the selection intact on exit, since the exit
                    // branch below needs it to know what to delete.
                    adapter.getSelectedItems().clear();
                }
                adapter.notifyDataSetChanged();
                ItemSelectAdapter currentAdapter = imageCropFragment.getThumbAdapter();
                if (currentAdapter.getMultiSelectMode()) {
                    ((DialogBinding) imageCropFragment.getBinding()).deleteButton.setImageTintList(null);
                } else {
                    // Leaving select mode removes every selected draft from the list and from storage
                    try {
                        // Example: with paths a and b selected, both leave getItems() and both
                        // files are deleted; the selection set itself is not cleared here.
                        for (String path : (LinkedHashSet<String>) currentAdapter.getSelectedItems()) {
                            currentAdapter.getItems().remove(path);
                            new File(path).delete();
                        }
                    } catch (Exception e) {
                        // An exception stops the loop, so later selected paths stay in the list
                        // and on disk, but the finally block still refreshes the adapter.
                        e.printStackTrace();
                    } finally {
                        currentAdapter.notifyDataSetChanged();
                    }
                    Context context = imageCropFragment.getContext();
                    // The tint is restored only while the fragment still has a context.
                    if (context != null) {
                        DialogBinding dialogBinding = (DialogBinding) imageCropFragment.getBinding();
                        ColorStateList colorStateList = ContextCompat.getColorStateList(context, 2131100596);
                        dialogBinding.deleteButton.setImageTintList(colorStateList);
                    }
                }
                return;
        }
    }
}
