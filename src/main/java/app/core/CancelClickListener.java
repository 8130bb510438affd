package app.core;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

/**
 * Cancel on the storage settings dialog: without storage the song list cannot work, so the
 * activity closes.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;

    public CancelClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
