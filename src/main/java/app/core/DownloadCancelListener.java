package app.core;

import android.view.View;

/**
 * The download dialog's cancel button: stops the running download and closes the dialog.
 */
public class DownloadCancelListener implements View.OnClickListener {
    public final OnlineCategoryFragment fragment;

    public DownloadCancelListener(OnlineCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.downloadManager.cancel(fragment.downloadId);
        fragment.progressDialog.dismiss();
    }
}
