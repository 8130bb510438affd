/*
 * Dialog button handler that dismisses the dialog, finishes the fragment's activity and clears the
 * fragment's storage-permission flag.
 */
package app.core;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final OnlineSongsFragment fragment;

    public DismissClickListener(OnlineSongsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getActivity().finish();
        fragment.needsStoragePermission = false;
    }
}
