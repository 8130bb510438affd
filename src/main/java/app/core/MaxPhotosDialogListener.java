/*
 * Dialog button handler whose click only dismisses the dialog; the held fragment is not touched by
 * it.
 */
package app.core;

import android.content.DialogInterface;

public class MaxPhotosDialogListener implements DialogInterface.OnClickListener {
    public final GalleryPickerFragment fragment;

    public MaxPhotosDialogListener(GalleryPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
